/*
 * Interface for measuring rendered text width and checking that it fits a limit.
 */
package com.renrotix.wordchallenge.util;

public interface FontCalculator {
	
	public float getTextWidth(final String text);
	
	public boolean fitsWidth(final String text, final float maxWidth);

}
