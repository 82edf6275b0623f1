package com.renrotix.wordchallenge.view.gui.controls;

/**
 * Buttons call this on release, and only while enabled.
 */
public interface ClickHandler {
	/** Called when a GUI widget has been clicked. */
	void onClick();
}
