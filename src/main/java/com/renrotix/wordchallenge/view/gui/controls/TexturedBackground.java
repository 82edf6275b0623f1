/*
 * Adapts a TexturedBox to the background interface: drawing needs a SpriteBatch, and alpha reads
 * and writes go straight to the wrapped box.
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TexturedBackground implements DrawableBackground {

	private TexturedBox background;
	
	/** Background drawn by the given TexturedBox. */
	public TexturedBackground( TexturedBox background ) {
		this.background = background;
	}
	
	@Override
	public void draw( Object batchRenderer ) {
		// Any other renderer type is rejected with IllegalArgumentException naming its class. A
		// null argument fails with NullPointerException instead, when getClass is called.
		if ( ! ( batchRenderer instanceof SpriteBatch ) ) {
			throw new IllegalArgumentException( "TexturedBackground needs a SpriteBatch to be drawn but an instance of " + batchRenderer.getClass().getSimpleName() + " has been passed" ); 
		}
		SpriteBatch batch = (SpriteBatch) batchRenderer;
		background.draw( batch );
	}

	@Override
	public void setAlpha( float alpha ) {
		background.setAlpha( alpha );
	}
	
	@Override
	public float getAlpha() {
		return background.getAlpha();
	}
}
