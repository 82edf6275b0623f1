/*
 * Puzzle variant of the assets: it loads puzzle-specific letter, button, line and background
 * textures and reads its own layout file and tutorial text. The load-screen background is loaded
 * in initial, ahead of the other additional textures, so it is ready earlier. As with the
 * word-duel variant, the file names loaded here must match those the getters fetch.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renrotix.wordchallenge.view.gui.parser.BackgroundCropType;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParser;

public final class WordPuzzleAssets extends Assets {

	public WordPuzzleAssets(ScreenDimension deviceResolution, String countryCode) {
		super(deviceResolution, countryCode);
	}

	@Override
	protected void initial() {
		super.initial();
		loadTexture(texturePath + "ic_background_load.png");
	}
	
	@Override
	public Sprite getMainBackgroundImage(BackgroundCropType cropType) {
		// Passes cropType on, so the main background is cropped to suit the caller.
		return getFlippedTexture("ic_background_main.png", cropType);
	}

	@Override
	public Sprite getTurnTableBackgroundImage() {
		return getFlippedTexture("ic_background_turntable.png");
	}

	@Override
	public Sprite getLoadBackgroundImage(BackgroundCropType cropType) {
		return getFlippedTexture("ic_background_load.png", cropType);
	}

	@Override
	public Sprite getResultBackgroundImage() {
		return getFlippedTexture("ic_background_result.png");
	}

	@Override
	protected void loadAdditionalAssets() {
		loadTexture(texturePath + "ic_line_bkg_puzzle.png");
		loadTexture(texturePath + "ic_line_puzzle.png");
		loadTexture(texturePath + "ic_background_main.png");
		loadTexture(texturePath + "ic_background_turntable.png");
		loadTexture(texturePath + "ic_background_result.png");
		loadTexture(texturePath + "ic_letter_puzzle.png");
		loadTexture(texturePath + "ic_letter_disabled_puzzle.png");
		loadTexture(texturePath + "ic_remove_button_puzzle.png");
		loadTexture(texturePath + "ic_confirm_button_puzzle.png");
	}

	@Override
	public Sprite getLetterSprite() {
		return getFlippedTexture("ic_letter_puzzle.png");
	}

	@Override
	public Sprite getSelectedLetterSprite() {
		return getFlippedTexture("ic_letter_disabled_puzzle.png");
	}

	@Override
	public Sprite getDeleteButtonSprite() {
		return getFlippedTexture("ic_remove_button_puzzle.png");
	}

	@Override
	public Sprite getConfirmButtonSprite() {
		return getFlippedTexture("ic_confirm_button_puzzle.png");
	}

	@Override
	public PropertiesParseResult getLayoutForTableScreen() {
		String size = getBestFitLayout(deviceResolution);
		// Same layout lookup as the word-duel variant, but reads the "table_screen_puzzle_" files.
		return new PropertiesParser().parse("data/layout/table_screen_puzzle_" + size + ".txt", getXOffset());
	}

	@Override
	public String getTutorialText() {
		// Uses the "TutorialPuzzleText" key instead of "TutorialText".
		return getI18NBundle().get("TutorialPuzzleText");
	}

	@Override
	public Sprite getCurrentWordBoxSprite() {
		return getFlippedTexture("ic_line_bkg_puzzle.png");
	}

	@Override
	public Sprite getSelectedLetterBoxSprite() {
		return getFlippedTexture("ic_line_puzzle.png");
	}

}
