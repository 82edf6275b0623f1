/*
 * Draws an overlay whose text is wrapped over several lines. While the overlay is open, it paints
 * the see-through background over the full rectangle. It then splits the text to fit the rectangle
 * width minus the horizontal inset and draws each line at a fixed offset from the corner.
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.renrotix.wordchallenge.util.LibGdxFontCalculator;
import com.renrotix.wordchallenge.view.gui.MultiLineCalculator;
import com.renrotix.wordchallenge.view.gui.RecursiveMultiLineCalculator;

public class MultiLineOverlay extends Overlay {

	private int xOffset;
	private int yOffset;
	
	public MultiLineOverlay( String id, Rectangle coordinates, String text, BitmapFont font, Color textColor, Sprite background, int xOffset, int yOffset ) {
		super( id, coordinates, text, font, textColor, background );
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}
	
	@Override
	public void draw( SpriteBatch batchRenderer ) {
		if ( ! closed ) {
			backgroundSprite.setAlpha( ALPHA_VALUE );
			backgroundSprite.setBounds( getPosition().x, getPosition().y, getPosition().width, getPosition().height );
			backgroundSprite.draw( batchRenderer );
			
			// The wrapping is worked out again on every draw, so a new text or a new rectangle
			// width takes effect on the next frame.
			MultiLineCalculator textCalculator = new RecursiveMultiLineCalculator( getData(), new LibGdxFontCalculator( font ), getPosition().width - xOffset );
			int lines = textCalculator.getLineCount();
			float height =  font.getLineHeight();
			for ( int i = 0; i < lines; i++ ) {
				Vector2 textPosition = Vector2.Zero.cpy().add( getPosition().x + xOffset, getPosition().y + yOffset + i * height );
				useColorForFont( font, textColor.r, textColor.g, textColor.b, textColor.a );
				font.draw( batchRenderer, textCalculator.getLine( i ), textPosition.x, textPosition.y );
			}
		}
	}
}
