/*
 * Builds the main menu's buttons and labels once from a MainMenuGUIFactory, then redraws them
 * every frame on top of what MainScreen draws. Sign-in and sign-out share one slot: each frame,
 * draw checks the games service connection, draws and enables the button that applies, and
 * disables the other. While disconnected, the online actions (new match, continue, leaderboards,
 * achievements) are drawn at reduced alpha with a faded text colour. Getters hand out the button
 * instances so input handling elsewhere can react to them.
 */
package com.renrotix.wordchallenge.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.platform.NativeScreenLauncher;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.MainMenuGUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;

public class MainMenuScreen extends MainScreen {

	/**
	 * Batch alpha for the online actions while the games service is disconnected; disabledColor
	 * uses the same value for their labels.
	 */
	private static final float DISABLED_ALPHA = 0.3f;
	private static final float ENABLED_ALPHA = 1.0f;

	private GamesServiceConnector gamesServiceConnector;

	private Label headline;

	/**
	 * Colour for active labels, set in the constructor to black at alpha 0.67.
	 */
	private Color textColor;
	private Color disabledColor;
	private NonTextualButton settings;
	private NonTextualButton about;
	private NonTextualButton newMatch;
	private Label newMatchText;
	private NonTextualButton continueMatch;
	private Label continueMatchText;
	private NonTextualButton showLeaderboards;
	private Label showLeaderboardsText;
	private NonTextualButton signInGooglePlus;
	private Label signInText;
	private NonTextualButton signOutGooglePlus;
	private Label signOutText;
	private NonTextualButton trialGame;
	private Label trialGameText;
	private NonTextualButton showAchievements;
	private Label showAchievementsText;
	private NonTextualButton statistics;

	public MainMenuScreen(MainMenuGUIFactory mainMenuGUIFactory, NativeScreenLauncher nativeScreenLauncher, GamesServiceConnector gamesServiceConnector,
	                      Assets assets, AppInfo appInfo) {
		super(mainMenuGUIFactory, appInfo, assets);
		this.gamesServiceConnector = gamesServiceConnector;
		this.textColor = new Color(0f, 0f, 0f, 0.67f);
		this.disabledColor = new Color(0f, 0f, 0f, DISABLED_ALPHA);

		// The headline shows the app name reported by AppInfo.
		String headlineText = appInfo.getAppName();
		headline = mainMenuGUIFactory.createHeadlineLabel(assets, headlineText);

		settings = mainMenuGUIFactory.createButtonSettings(assets);
		about = mainMenuGUIFactory.createButtonAbout(assets);
		newMatch = mainMenuGUIFactory.createButtonNewMatch(assets);
		newMatchText = mainMenuGUIFactory.createNewMatchLabel(assets);
		continueMatch = mainMenuGUIFactory.createButtonContinueMatch(assets);
		continueMatchText = mainMenuGUIFactory.createContinueMatchLabel(assets);
		showLeaderboards = mainMenuGUIFactory.createButtonShowLeaderboards(assets);
		showLeaderboardsText = mainMenuGUIFactory.createLeaderboardsLabel(assets);
		signInGooglePlus = mainMenuGUIFactory.createButtonSignIn(assets);
		signInText = mainMenuGUIFactory.createSignInLabel(assets);
		signOutGooglePlus = mainMenuGUIFactory.createButtonSignOut(assets);
		signOutText = mainMenuGUIFactory.createSignOutLabel(assets);
		trialGame = mainMenuGUIFactory.createButtonTrialGame(assets);
		trialGameText = mainMenuGUIFactory.createTrialGameLabel(assets);
		showAchievements = mainMenuGUIFactory.createButtonAchievements(assets);
		showAchievementsText = mainMenuGUIFactory.createAchievementsLabel(assets);
		statistics = mainMenuGUIFactory.createButtonStatistics(assets);
	}

	@Override
	public void draw(float delta, SpriteBatch spriteBatch) {
		// Runs first, so the logo, when present, lies beneath the menu.
		super.draw(delta, spriteBatch);

		Color color = spriteBatch.getColor();
		// Restores full alpha and keeps the batch's RGB, because the disconnected branch below
		// lowers the alpha and a previous frame may have left it lowered.
		spriteBatch.setColor(color.r, color.g, color.b, ENABLED_ALPHA);
		headline.draw(spriteBatch, textColor);

		// These entries need no connection and always use the active text colour.
		about.draw(spriteBatch);
		statistics.draw(spriteBatch);
		settings.draw(spriteBatch);
		trialGame.draw(spriteBatch);
		trialGameText.draw(spriteBatch, textColor);

		Color currentTextColor;
		// Enable and disable run every frame, so the sign-in and sign-out buttons follow
		// connection changes without extra wiring; only the button for the current state is drawn.
		if (gamesServiceConnector.isConnected()) {
			signOutGooglePlus.draw(spriteBatch);
			signOutGooglePlus.enable();
			signInGooglePlus.disable();
			signOutText.draw(spriteBatch, textColor);
			currentTextColor = textColor;
		} else {
			signInGooglePlus.draw(spriteBatch);
			signOutGooglePlus.disable();
			signInGooglePlus.enable();
			signInText.draw(spriteBatch, textColor);

			// Reads the colour again so the RGB is kept and only the alpha drops to 0.3 for the
			// online actions below.
			color = spriteBatch.getColor();
			spriteBatch.setColor(color.r, color.g, color.b, DISABLED_ALPHA);
			currentTextColor = disabledColor;
		}

		// The online actions use whatever batch alpha and currentTextColor the branch chose. Only
		// their look changes here; this method does not enable or disable them.
		newMatch.draw(spriteBatch);
		newMatchText.draw(spriteBatch, currentTextColor);
		continueMatch.draw(spriteBatch);
		continueMatchText.draw(spriteBatch, currentTextColor);
		showLeaderboards.draw(spriteBatch);
		showLeaderboardsText.draw(spriteBatch, currentTextColor);
		showAchievements.draw(spriteBatch);
		showAchievementsText.draw(spriteBatch, currentTextColor);
	}

	/**
	 * Returns the same instance that draw paints, so callers react to the very button the player
	 * sees.
	 */
	public NonTextualButton getNewMatchButton() {
		return newMatch;
	}

	public NonTextualButton getContinueMatchButton() {
		return continueMatch;
	}

	public NonTextualButton getSignInButton() {
		return signInGooglePlus;
	}

	public NonTextualButton getSignOutButton() {
		return signOutGooglePlus;
	}

	public NonTextualButton getLeaderboardsButton() {
		return showLeaderboards;
	}

	public NonTextualButton getTrialGameButton() {
		return trialGame;
	}

	public NonTextualButton getAchievementsButton() {
		return showAchievements;
	}

	public NonTextualButton getSettingsButton() {
		return settings;
	}

	public NonTextualButton getAboutButton() {
		return about;
	}

	public NonTextualButton getStatisticsButton() {
		return statistics;
	}

}
