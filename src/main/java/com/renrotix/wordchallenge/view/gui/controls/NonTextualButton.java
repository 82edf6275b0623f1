package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * A button which only contains a sprite.
 *
 */
public class NonTextualButton extends SpriteBatchedBasedGUIElement<Sprite> implements Button {

	/**
	 * The current state sprite is stored in data. isPressed compares references, so pressed and
	 * released must be different Sprite objects.
	 */
	private Sprite pressed;
	private Sprite released;
	private ClickHandler clickHandler;
	private boolean disabled;
	private String additionalData;
	
	public NonTextualButton( String id, Rectangle deviceIndependentCoordinates, Sprite released, Sprite pressed ) {
		super( id, deviceIndependentCoordinates, released );
		this.released = released;
		this.pressed = pressed;
		disabled = false;
	}
	
	public NonTextualButton( String id, Rectangle deviceIndependentCoordinates, Sprite released, Sprite pressed, String additionalData ) {
		this( id, deviceIndependentCoordinates, released, pressed );
		this.additionalData = additionalData;
	}
	
	@Override
	public void pressed() {
		// Switches the look even while disabled; disabling only stops the click handler.
		data = pressed;
	}

	@Override
	public void released() {
		data = released;
		if ( !disabled && clickHandler != null ) {
			clickHandler.onClick();
		}
	}

	@Override
	public void releasedWithoutAction() {
		data = released;
	}
	
	/**
	 * Changes only the sprite currently shown; the other state's sprite keeps its own alpha.
	 */
	public void setAlpha( float alpha ) {
		Color color = getData().getColor();
		color.a = alpha;
		getData().setColor( color );
	}
	
	@Override
	public void draw( SpriteBatch spriteBatch ) {
		spriteBatch.draw( getData(), getPosition().getX(), getPosition().getY(), getPosition().getWidth(), getPosition().getHeight() );
	}

	/** Add a handler which is called when the button is in a valid state and has been clicked. */
	public void addClickHandler( ClickHandler clickHandler ) {
		// Only one handler is kept, so a later call replaces the earlier one.
		this.clickHandler = clickHandler;
	}
	
	/** A disabled button doesn't call its click handler. */
	public void disable() {
		disabled = true;
	}
	
	/** An enabled button calls its click handler if one has been set. */
	public void enable() {
		disabled = false;
	}
	
	public boolean isDisabled() {
		return disabled;
	}
	
	/** Returns the additional data string which might be set on construction. */
	public String getAdditionalData() {
		return additionalData;
	}

	@Override
	public boolean isPressed() {
		return data == pressed;
	}
}
