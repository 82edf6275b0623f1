/*
 * Holds the id, the rectangle and an optional maximum size for elements drawn with a
 * ShapeRenderer, and leaves draw to subclasses. It carries no data of its own, so getData returns
 * NullObject.getInstance().
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.renrotix.wordchallenge.model.NullObject;

public abstract class ShapeBasedGUIElement implements GUIElement<NullObject, ShapeRenderer> {

	/**
	 * Marks a maximum width or height as not given; the two-argument constructor uses it for both.
	 */
	protected static final int UNDEFINED = -1;
	
	protected Rectangle coordinates;
	protected Rectangle scissorRegion;
	protected int maximumWidth;
	protected int maximumHeight;
	protected String id;
	
	public ShapeBasedGUIElement( String id, Rectangle coordinates ) {
		this( id, coordinates, UNDEFINED, UNDEFINED );
	}
	
	public ShapeBasedGUIElement( String id, Rectangle coordinates, int maxWidth, int maxHeight ) {
		this.id = id;
		this.coordinates = coordinates;
		// scissorRegion is a separate Rectangle holding the starting coordinates, so later changes
		// to the coordinates object do not move it.
		scissorRegion = new Rectangle( this.coordinates.x, this.coordinates.y, this.coordinates.width, this.coordinates.height );
		this.maximumWidth = maxWidth;
		this.maximumHeight = maxHeight;
	}
	
	@Override
	public Rectangle getPosition() {
		return coordinates;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	/** Returns always NullObject because this class doesn't hold data. */
	@Override
	public NullObject getData() {
		return NullObject.getInstance();
	}
}
