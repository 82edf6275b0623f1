package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.math.Rectangle;

/**
 * Representation of a GUI element.
 *
 */
public interface GUIElement<T, U> {

	/**
	 * Paints the GUI element.
	 */
	void draw( U batchRenderer );
	
	/**
	 * Returns the data of this GUI element. 
	 * @return Data of this GUI element.
	 */
	T getData();
	
	/** Returns the element coordinates of this GUI element. */
	Rectangle getPosition();
	
	/** Returns the unique id of this GUI element. */
	String getId();
}
