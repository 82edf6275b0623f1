/*
 * A shape element that draws one straight line across its rectangle, from the (x, y) corner to (x
 * + width, y + height).
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class LineElement extends ShapeBasedGUIElement {

	// param for rect: x, y, width, height 
	public LineElement( String id, Rectangle deviceIndependentCoordinates, int maxWidth, int maxHeight ) {
		super( id, deviceIndependentCoordinates, maxWidth, maxHeight );
	}
	
	public LineElement( String id, Rectangle deviceIndependentCoordinates ) {
		super( id, deviceIndependentCoordinates, UNDEFINED, UNDEFINED );
	}

	@Override
	public void draw( ShapeRenderer batchRenderer ) {
		// Width and height act as offsets, so x 10, y 20, width 0, height 50 draws a vertical line
		// from (10, 20) to (10, 70).
		batchRenderer.line( new Vector2( coordinates.x, coordinates.y ), new Vector2( coordinates.x + coordinates.width, coordinates.y + coordinates.height ) );
	}
}
