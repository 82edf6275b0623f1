/*
 * Word-duel variant of the assets: it loads its own letter, button and line textures and reads its
 * layout file and tutorial text. Textures are loaded under the same file names that the sprite
 * getters later fetch, so a name has to match in both places. The background getters return null,
 * so this variant supplies no background sprites.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renrotix.wordchallenge.view.gui.parser.BackgroundCropType;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParser;

public final class WordDuellAssets extends Assets {
	
	public WordDuellAssets(ScreenDimension deviceResolution, String countryCode) {
		super(deviceResolution, countryCode);
	}

	/**
	 * Returns null whatever cropType is, so callers must cope with having no main background.
	 */
	@Override
	public Sprite getMainBackgroundImage(BackgroundCropType cropType) {
		return null;
	}

	@Override
	public Sprite getTurnTableBackgroundImage() {
		return null;
	}

	@Override
	public Sprite getLoadBackgroundImage(BackgroundCropType cropType) {
		return null;
	}

	@Override
	public Sprite getResultBackgroundImage() {
		return null;
	}

	@Override
	protected void loadAdditionalAssets() {
		loadTexture(texturePath + "ic_line_bkg.png");
		loadTexture(texturePath + "ic_line.png");
		loadTexture(texturePath + "ic_letter.png");
		loadTexture(texturePath + "ic_letter_disabled.png");
		loadTexture(texturePath + "ic_remove_button.png");
		loadTexture(texturePath + "ic_confirm_button.png");
	}

	@Override
	public Sprite getLetterSprite() {
		return getFlippedTexture("ic_letter.png");
	}

	@Override
	public Sprite getSelectedLetterSprite() {
		return getFlippedTexture("ic_letter_disabled.png");
	}

	@Override
	public Sprite getDeleteButtonSprite() {
		return getFlippedTexture("ic_remove_button.png");
	}

	@Override
	public Sprite getConfirmButtonSprite() {
		return getFlippedTexture("ic_confirm_button.png");
	}

	@Override
	public PropertiesParseResult getLayoutForTableScreen() {
		// Picks the layout file by the best-fit size for the device resolution and parses it with
		// the current x offset.
		String size = getBestFitLayout(deviceResolution);
		return new PropertiesParser().parse("data/layout/table_screen_" + size + ".txt", getXOffset());
	}

	@Override
	public String getTutorialText() {
		// Uses the "TutorialText" key; the puzzle variant uses a different key.
		return getI18NBundle().get("TutorialText");
	}

	@Override
	public Sprite getCurrentWordBoxSprite() {
		return getFlippedTexture("ic_line_bkg.png");
	}

	@Override
	public Sprite getSelectedLetterBoxSprite() {
		return getFlippedTexture("ic_line.png");
	}

}
