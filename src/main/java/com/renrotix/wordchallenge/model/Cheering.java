/*
 * An immutable comment text shown on the turn table; EMPTY_CHEERING stands for no comment.
 */
package com.renrotix.wordchallenge.model;

import com.renrotix.wordchallenge.dao.CheeringType;

/**
 * A comment shown on the turn table, of one of the cheering types.
 */
public class Cheering {

	public static final Cheering EMPTY_CHEERING = new Cheering(CheeringType.UNDEFINED, "");

	private final String text;

	public Cheering(CheeringType type, String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
