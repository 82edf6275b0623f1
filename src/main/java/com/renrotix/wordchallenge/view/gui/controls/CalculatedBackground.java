/*
 * Paints the whole area with a ShapeRenderer as a vertical gradient in three bands, built from
 * four fixed colours that share one alpha. The band edges sit at 60% and 70% of the height.
 * setAlpha rebuilds the colours with premultiplied alpha, and the next draw uses them.
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class CalculatedBackground implements DrawableBackground {

	private final static Color TOP = Color.valueOf( "FFFFFA" );
	private final static Color MIDDLE = Color.valueOf( "EBEBE3" );
	private final static Color LOWER_MIDDLE = Color.valueOf( "E6E6E3" );
	private final static Color BOTTOM = Color.valueOf( "E0E0E3" );
	
	private final int width;
	private final int height;
	private final int yMiddle;
	private final int yLowerMiddle;
	private Color top;
	private Color middle;
	private Color lowerMiddle;
	private Color bottom;
	
	public CalculatedBackground( int width, int height ) {
		this.width = width;
		this.height = height;
		// Integer division truncates: for height 1000 the bands split at 600 and 700, and for
		// height 15 at 9 and 10.
		yMiddle = height * 6 / 10;
		yLowerMiddle = height * 7 / 10;
		top = new Color();
		middle = new Color();
		lowerMiddle = new Color();
		bottom = new Color();
		setAlpha( 1 );
	}
	
	@Override
	public void draw( Object context ) {
		if ( ! ( context instanceof ShapeRenderer ) ) {
			// A null context fails here with NullPointerException when getClass is called, not
			// with IllegalArgumentException.
			throw new IllegalArgumentException( "CalculatedBackground needs a ShapeRenderer to be drawn but an instance of " + context.getClass().getSimpleName() + " has been passed" );
		}
		ShapeRenderer renderer = (ShapeRenderer) context;
		renderer.begin( ShapeRenderer.ShapeType.Filled );
		// Each band fades from its first colour pair along its lower edge to its second pair along
		// its upper edge.
		renderer.rect( 0, 0, width, yMiddle, top, top, middle, middle );
		renderer.rect( 0, yMiddle, width, yLowerMiddle - yMiddle, middle, middle, lowerMiddle, lowerMiddle );
		renderer.rect( 0, yLowerMiddle, width, height - yLowerMiddle, lowerMiddle, lowerMiddle, bottom, bottom );
		renderer.end();
	}
	
	@Override
	public void setAlpha( float alpha ) {
		// The alpha is stored on the current colours because updateColors reads it back from them.
		top.a = alpha;
		middle.a = alpha;
		lowerMiddle.a = alpha;
		bottom.a = alpha;
		updateColors();
	}

	private void updateColors() {
		// premultiplyAlpha scales r, g and b by the alpha and leaves a unchanged, so alpha 0.5
		// halves each channel.
		top = new Color( TOP.r, TOP.g, TOP.b, top.a ).premultiplyAlpha();
		middle = new Color( MIDDLE.r, MIDDLE.g, MIDDLE.b, middle.a ).premultiplyAlpha();
		lowerMiddle = new Color( LOWER_MIDDLE.r, LOWER_MIDDLE.g, LOWER_MIDDLE.b, lowerMiddle.a ).premultiplyAlpha();
		bottom = new Color( BOTTOM.r, BOTTOM.g, BOTTOM.b, bottom.a ).premultiplyAlpha();
	}
	
	@Override
	public float getAlpha() {
		return top.a;
	}
}
