/*
 * Base screen that draws an optional logo: the logo box is created only when appInfo.isWordDuel()
 * is true, and draw renders it only if it exists.
 */
package com.renrotix.wordchallenge.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.GUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;

/**
 * Base class for screens that show the logo of WordDuel.
 */
public class MainScreen extends WordGameBaseScreen {

	private TexturedBox logo;

	public MainScreen(GUIFactory uiFactory, AppInfo appInfo, Assets assets) {
		super(uiFactory, appInfo, assets);
		if (appInfo.isWordDuel()) {
			logo = uiFactory.createLogo(assets.getLogo());
		}
	}

	@Override
	public void draw(float delta, SpriteBatch spriteBatch) {
		// logo stays null otherwise, so subclasses calling super.draw get nothing drawn.
		if (logo != null){
			logo.draw(spriteBatch);
		}
	}

}
