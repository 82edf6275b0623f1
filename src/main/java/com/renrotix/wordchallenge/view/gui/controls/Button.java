/*
 * Contract for pressable controls, with one release that acts and one that does not.
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.math.Rectangle;

public interface Button {
	
	String getId();
	
	Rectangle getPosition();
	
	boolean isPressed();
	
	void pressed();
	
	void released();
	
	void releasedWithoutAction();
}
