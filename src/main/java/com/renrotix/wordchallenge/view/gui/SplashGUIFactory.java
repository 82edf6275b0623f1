/*
 * Builds the splash screen controls: a spinner box placed by the layout entry named spinner, and a
 * full-window background.
 */
package com.renrotix.wordchallenge.view.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBackground;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;
import com.renrotix.wordchallenge.view.gui.parser.BackgroundCropType;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;

public class SplashGUIFactory extends GUIFactory {
	
	private static final String SPINNER = "spinner";	
	private static final String BACKGROUND_IMAGE_SPLASH = "background_splash";	

	public SplashGUIFactory(PropertiesParseResult layout) {
		super(layout);
	}
	
	public TexturedBox createSpinner(Sprite spinnerSprite) {		
		return new TexturedBox(SPINNER, layout.getGUIPosition(SPINNER), spinnerSprite);
	}

	/**
	 * Requests the loading background cropped with BackgroundCropType.BOTTOM and stretches it over
	 * the window size at call time. Returns null when the assets supply no image.
	 */
	@Override
	public TexturedBackground createTexturedBackground(Assets assets) {
	    Sprite background = assets.getLoadBackgroundImage(BackgroundCropType.BOTTOM);

		return background != null ? new TexturedBackground(new TexturedBox(BACKGROUND_IMAGE_SPLASH, 
				new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()),
		        background)) : null;
	}
	
	
	
}
