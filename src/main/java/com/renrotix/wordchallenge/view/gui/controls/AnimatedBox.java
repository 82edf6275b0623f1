/*
 * Draws a fixed start frame until startAnimation is called. After that, each draw adds the frame's
 * delta time to a timer and draws the animation's key frame for that time. resetAnimation goes
 * back to the start frame and a zero timer.
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class AnimatedBox extends SpriteBatchedBasedGUIElement<Animation> {

	private Sprite startFrame;
	private boolean animationStarted;
	private float animationTimer;
	
	public AnimatedBox( String id, Rectangle deviceIndependentCoordinates, Sprite startFrame, Animation data ) {
		super( id, deviceIndependentCoordinates, data );
		this.startFrame = startFrame;
		animationStarted = false;
		animationTimer = 0f;
	}
	
	public void startAnimation() {
		animationStarted = true;
	}
	
	public void resetAnimation() {
		animationStarted = false;
		animationTimer = 0f;
	}
	
	@Override
	public void draw( SpriteBatch spriteBatch ) {
		TextureRegion toDraw;
		if ( !animationStarted ) {
			toDraw = startFrame;
		}
		else {
			// The timer advances only while the animation is started and only when draw runs, so
			// frames that are not drawn do not move the animation forward.
			animationTimer += Gdx.graphics.getDeltaTime();
			// Looping is off, so once the timer passes the animation's length, the last frame
			// stays on screen.
			toDraw = (TextureRegion) getData().getKeyFrame( animationTimer, false ); 
		}
		spriteBatch.draw( toDraw, getPosition().getX(), getPosition().getY(), getPosition().getWidth(), getPosition().getHeight() );
	}
}
