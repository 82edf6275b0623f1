package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base class for GUI elements drawn with a SpriteBatch.
 *
 */
public abstract class SpriteBatchedBasedGUIElement<S> implements GUIElement<S, SpriteBatch> {

	/**
	 * Marks a maximum width or height as not given.
	 */
	protected static final int UNDEFINED = -1;
	
	protected S data;
	protected Rectangle coordinates;
	protected String id;
	
	public SpriteBatchedBasedGUIElement( String id, Rectangle coordinates, S data ) {
		this( id, coordinates, UNDEFINED, UNDEFINED, data );
	}
	
	public SpriteBatchedBasedGUIElement( String id, Rectangle coordinates, int maxWidth, int maxHeight, S data ) {
		this.id = id;
		this.coordinates = coordinates;
		this.data = data;
	}
	
	@Override
	public Rectangle getPosition() {
		return coordinates;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public S getData() {
		return data;
	}

	/**
	 * Returns the position if you want to center the text both horizontally and vertically in the rect of this element.
	 * @return center point in rect of this element for the given text.
	 */
	public Vector2 getCenteredTextPosition( String text, BitmapFont fontToUse ) {
		// The text must not be null. The spacing is rounded up and only applied when the text
		// fits; wider text starts at the left edge. For example, a width of 100 with text 37 wide
		// gives ceil(31.5) = 32.
		float necessaryWidth = new GlyphLayout( fontToUse, text ).width;
		float availableWidth = getPosition().width;
		float xSpacing = 0.0f;
		
		if ( availableWidth >= necessaryWidth ) {
			xSpacing = (float) Math.ceil( ( availableWidth - necessaryWidth ) / 2.0f );
		} 
		// cpy() keeps the shared Vector2.Zero constant from being modified.
		return Vector2.Zero.cpy().add( getPosition().x + xSpacing, getVerticallyCenteredTextPosition( text, fontToUse ).y );
	}
	
	/**
	 * Returns the position if you want to horizontally center the text in the rect of this element.
	 * @return center point in rect of this element for the given text.
	 */
	public Vector2 getHorizontallyCenteredTextPosition( String text, BitmapFont fontToUse ) {
		float necessaryWidth = new GlyphLayout( fontToUse, text ).width;
		float availableWidth = getPosition().width;
		float xSpacing = 0.0f;
		
		if ( availableWidth >= necessaryWidth ) {
			xSpacing = (float) Math.ceil( ( availableWidth - necessaryWidth ) / 2.0f );
		}
		return Vector2.Zero.cpy().add( getPosition().x + xSpacing, getPosition().y );
	}
	
	/**
	 * Returns the position if you want to vertically center the text in the rect of this element.
	 * @return center point in rect of this element for the given text.
	 */
	public Vector2 getVerticallyCenteredTextPosition( String text, BitmapFont fontToUse ) {
		// Same rule vertically. For example, a height of 50 with text 15 high gives ceil(17.5) =
		// 18.
		float necessaryHeight = new GlyphLayout( fontToUse, text ).height;
		float availableHeight = getPosition().height;
		float ySpacing = 0.0f;
		
		if ( availableHeight >= necessaryHeight ) {
			ySpacing = (float) Math.ceil( ( availableHeight - necessaryHeight ) / 2.0f );
		} 
		return Vector2.Zero.cpy().add( getPosition().x, getPosition().y + ySpacing );
	}
	
	/**
	 * Writes the colour into the font, its Color object and its glyph cache so all three agree.
	 * Without this, cached text could be drawn in an old colour.
	 */
	protected void useColorForFont( BitmapFont font, float r, float g, float b, float a ) {		
		font.setColor( r, g, b, a );
		font.getColor().r = r;
		font.getColor().g = g;
		font.getColor().b = b;
		font.getColor().a = a;
		font.getCache().setColor( r, g, b, a );
	}
}
