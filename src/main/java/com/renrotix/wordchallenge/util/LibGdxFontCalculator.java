/*
 * Measures text width with a libGDX bitmap font, so layout code can test whether a string fits a
 * given width.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class LibGdxFontCalculator implements FontCalculator {

	private BitmapFont font;

	public LibGdxFontCalculator(BitmapFont font) {
		this.font = font;
	}
	
	@Override
	public float getTextWidth(String string) {
		// Lays out the whole string with a new GlyphLayout on each call and returns its width, as
		// measured at the font's settings at that moment.
		return new GlyphLayout(font, string).width;
	}

	@Override
	public boolean fitsWidth(String string, float width) {
		// The bound is inclusive: a string exactly as wide as width counts as fitting.
		return getTextWidth(string) <= width;
	}

}
