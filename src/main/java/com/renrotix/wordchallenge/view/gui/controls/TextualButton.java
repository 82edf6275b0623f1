package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Button which shows a text.
 *
 */
public class TextualButton extends SpriteBatchedBasedGUIElement<String> implements Button {

	private Sprite currentSprite;
	private Sprite buttonUnclicked;
	private Sprite buttonClicked;
	private BitmapFont font;
	private ClickHandler handler;
	private boolean disabled;
	
	public TextualButton( String id, Rectangle coordinates, String text, BitmapFont font, Sprite buttonUnclicked, Sprite buttonClicked ) {
		super( id, coordinates, text );
		this.buttonUnclicked = buttonUnclicked;
		this.buttonClicked = buttonClicked;
		currentSprite = buttonUnclicked;
		this.font = font;
		// Starts enabled and showing the unclicked sprite.
		enable();
	}
	
	/** A disabled button is drawn gray and doesn't respond to user input. */
	public void disable() {
		disabled = true;
	}

	/** An enabled button is drawn black and responds to user input. */
	public void enable() {
		disabled = false;
	}
	
	@Override
	public void draw( SpriteBatch batchRenderer ) {
		if ( disabled ) {
			// The grey or black is written into the font, so it remains set for later users of the
			// same font.
			font.setColor( 0.5f, 0.5f, 0.5f, 1f );
		} else {
			font.setColor( 0f, 0f, 0f, 1f );
		}
		// The sprite is drawn before the text so the text lies on top.
		batchRenderer.draw( currentSprite, getPosition().x, getPosition().y, getPosition().width, getPosition().height );
		
		Vector2 textPosition = getCenteredTextPosition( getData(), font );
		font.draw( batchRenderer, getData(), textPosition.x, textPosition.y );
	}

	/** Add a handler which is called when the button is in a valid state and has been clicked. */
	public void addClickHandler( ClickHandler handler ) {
		this.handler = handler;
	}
	
	@Override
	public void pressed() {
		// While disabled, press and release leave the sprite unchanged and call no handler. A
		// button disabled while pressed therefore stays drawn pressed until it is enabled and
		// released.
		if ( ! disabled ) {
			currentSprite = buttonClicked;
		}
	}

	@Override
	public void released() {
		if ( ! disabled ) {
			currentSprite = buttonUnclicked;
			if ( handler != null ) {
				handler.onClick();
			}
		}
	}
	
	@Override
	public void releasedWithoutAction() {
		if ( ! disabled ) {
			currentSprite = buttonUnclicked;
		}
	}

	@Override
	public boolean isPressed() {
		// A reference comparison, so the clicked and unclicked sprites must be different objects.
		return currentSprite == buttonClicked;
	}
}
