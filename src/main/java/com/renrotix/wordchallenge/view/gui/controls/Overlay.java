/*
 * Shows one line of text, centred on both axes, over a background sprite stretched to the
 * element's rectangle. Once close is called, draw paints nothing.
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Overlay extends SpriteBatchedBasedGUIElement<String> {

	protected final static float ALPHA_VALUE = 0.7f;
	
	protected BitmapFont font;
	protected Sprite backgroundSprite;
	protected boolean closed;
	protected Color textColor;
	
	public Overlay( String id, Rectangle coordinates, String text, BitmapFont font, Color textColor, Sprite background ) {
		super( id, coordinates, text );
		this.font = font;
		backgroundSprite = background;
		closed = false;
		this.textColor = textColor;
	}
	
	@Override
	public void draw( SpriteBatch batchRenderer ) {
		if ( ! closed ) {
			// The sprite's alpha and bounds are overwritten on every draw, so any values set on it
			// elsewhere do not survive while the overlay is open. The value 0.7 leaves the
			// background partly see-through.
			backgroundSprite.setAlpha( ALPHA_VALUE );
			backgroundSprite.setBounds( getPosition().x, getPosition().y, getPosition().width, getPosition().height );
			backgroundSprite.draw( batchRenderer );
			
			Vector2 textPosition = getCenteredTextPosition( getData(), font );
			// The colour is applied on each draw, so the text keeps textColor even if the same
			// font object was recoloured somewhere else.
			useColorForFont( font, textColor.r, textColor.g, textColor.b, textColor.a );
			font.draw( batchRenderer, getData(), textPosition.x, textPosition.y );
		}
	}
	
	public void close() {
		closed = true;
	}
	
	public boolean isClosed() {
		return closed;
	}
}
