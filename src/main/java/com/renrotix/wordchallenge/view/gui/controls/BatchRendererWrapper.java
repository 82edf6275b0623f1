package com.renrotix.wordchallenge.view.gui.controls;

/**
 * Wrapper around a renderer instance used for painting the GUI.
 * 
 */
public class BatchRendererWrapper<E> {

	private E instance;
	
	/**
	 * Holds the instance it was built with; it is never reassigned.
	 */
	public BatchRendererWrapper( E instance ) {
		this.instance = instance;
	}
	
	/** Return the wrapped instance. */
	public E getInstance() {
		return instance;
	}
}
