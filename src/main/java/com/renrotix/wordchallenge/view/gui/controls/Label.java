package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * In our usecase a label is used to display information.
 * 
 */
public class Label extends SpriteBatchedBasedGUIElement<String> {

	private BitmapFont font;
	private Alignment alignment;
	private Color color;
	private boolean visible;
	
	/**
	 * Starts visible with no explicit colour, so it draws opaque black until setFallbackColor is
	 * called.
	 */
	public Label( String id, Rectangle deviceIndependentCoordinates, String text, Alignment alignment, BitmapFont font ) {
		super( id, deviceIndependentCoordinates, text );
		this.alignment = alignment;
		this.font = font;
		color = null;
		visible = true;
	}

	/** Set the font for this label. Also changes the color to default. */
	public void setFont( BitmapFont font ) {
		this.font = font;
		this.color = null;
	}	
	
	private void drawCenteredBoth( BitmapFont fontToUse, SpriteBatch spriteBatch ) {
		drawText( fontToUse, spriteBatch, getCenteredTextPosition( getData(), fontToUse ) );
	}
	
	private void drawVerticallyCentered( BitmapFont fontToUse, SpriteBatch spriteBatch ) {
		drawText( fontToUse, spriteBatch, getVerticallyCenteredTextPosition( getData(), fontToUse ) );
	}
	
	private void drawLeftAligned( BitmapFont fontToUse, SpriteBatch spriteBatch ) {
		// cpy() keeps the shared Vector2.Zero constant from being modified.
		drawText( fontToUse, spriteBatch, Vector2.Zero.cpy().add( getPosition().x, getPosition().y ) );
	}

	private void drawText( BitmapFont fontToUse, SpriteBatch spriteBatch, Vector2 textPosition  ) {
		if ( visible ) {
			fontToUse.draw( spriteBatch, getData(), textPosition.x, textPosition.y );
		}
	}
	
	@Override
	public void draw( SpriteBatch spriteBatch ) {
		draw( spriteBatch, color );
	}

	/** Draw the text of this label using the provided color value. */
	public void draw( SpriteBatch spriteBatch, Color color ) {
		if ( visible ) {
			// Both branches write the colour into the font object itself, so it stays set on that
			// font after this label is drawn.
			if ( color == null ) {
				useColorForFont( font, 0f, 0f, 0f, 1f );
			} else {
				useColorForFont( font, color.r, color.g, color.b, color.a );
			}
			// Every alignment other than LEFT and CENTERED_BOTH, null included, is drawn
			// vertically centred only.
			if ( alignment == Alignment.LEFT ) {
				drawLeftAligned( font, spriteBatch );
			} else if ( alignment == Alignment.CENTERED_BOTH ) {
				drawCenteredBoth( font, spriteBatch );
			} else {
				drawVerticallyCentered( font, spriteBatch );
			}
		}
	}
	
	public enum Alignment{ LEFT, CENTERED_BOTH, CENTERED_VERTICAL }
	
	/**
	 * Use this interface for setting a different text on the label.
	 * @param newText Must not be null.
	 */
	public void setText( String newText ) {
		data = newText;
	}
	
	/**
	 * Returns the width needed to draw the text.
	 * @return Width of text in pixel.
	 */
	public float getNecessaryTextWidth() {
		// Measures with this label's current font, which is the same font draw uses.
		return new GlyphLayout( font, getData() ).width;
	}

	/** Set the color the label will use while drawing it. A copy of the given color is stored. */
	public void setFallbackColor( Color color ) {
		this.color = new Color( color.r, color.g, color.b, color.a );
	}
	
	/** Returns the last Color object set by setFallbackColor(). Might be null. Please don't change this value without deep knowledge! */
	public Color getExpliciteColor() {
		return color;
	}
	
	/** Shows or hides the label from the player. True means visible. */
	public void setVisible( boolean visible ) {
		this.visible= visible;
	}
}
