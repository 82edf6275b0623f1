/*
 * An immutable pair of pixel width and height, used for device screens and layout sizes.
 */
package com.renrotix.wordchallenge.util;

/**
 * Width and height of a screen in pixels.
 */
public class ScreenDimension {

	private final int width;
	private final int height;

	public ScreenDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
