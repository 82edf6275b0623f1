package com.renrotix.wordchallenge.view.gui.controls;

public interface DrawableBackground {

	/** Accepted parameter types are SpriteBatch or ShapeRenderer instances, depending on the implementation. */
	void draw( Object batchRenderer );
	
	/**
	 * Applies one alpha value to the whole background.
	 */
	void setAlpha( float alpha );
	
	float getAlpha();
}
