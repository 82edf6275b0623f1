/*
 * Wraps a libGDX BitmapFont so it can be passed around as one holder object.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class GeneratedBitmapFont {

	private BitmapFont font;

	public GeneratedBitmapFont(final BitmapFont font) {
		this.font = font;
	}
	
	public BitmapFont getFont() {
		return font;
	}

}
