/*
 * A CharSequence backed by a char array copied from a String when it is built.
 */
package com.renrotix.wordchallenge.util;

public class SmallString implements CharSequence {

	/**
	 * Fixed when the object is built; its length is the length of the source string.
	 */
	private char[] text;
	
	public SmallString(String word) {
		text = word.toCharArray();
	}
	
	@Override
	public int length() {
		return text.length;
	}

	@Override
	public char charAt(int index) {
		return text[index];
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		// Builds a new String from the array on each call, then takes the slice from it.
		return new String(text).subSequence(start, end);
	}

	/**
	 * Hands out the internal array itself, so writing to it changes what length, charAt and
	 * toString return.
	 */
	public char[] toCharArray() {
		return text;
	}
	
	@Override
	public String toString() {
		return new String(text);
	}

}
