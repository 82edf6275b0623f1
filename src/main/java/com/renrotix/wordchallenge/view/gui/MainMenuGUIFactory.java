/*
 * Builds the main-menu controls: each menu action gets an icon button whose up and pressed sprites
 * come from the assets, and most also get a text label. A button and its label share one layout
 * id, so the label lies in the button's rectangle, shifted by a layout-wide y offset and cut to
 * the small font's height. The headline uses the large font, and the background stretches a
 * crop-specific image over the whole screen.
 */
package com.renrotix.wordchallenge.view.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBackground;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;
import com.renrotix.wordchallenge.view.gui.parser.BackgroundCropType;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;

public class MainMenuGUIFactory extends GUIFactory {
	private static final String BACKGROUND_IMAGE_MAIN_MENU = "BackgroundImageMainMenu";
	private static final String BUTTON_ACHIEVEMENTS = "button_achievements";
	private static final String BUTTON_LEADERBOARDS = "button_leaderboards";
	/**
	 * Layout ids; each names both a position entry in the layout and the control that is created.
	 */
	private static final String BUTTON_NEW_MATCH = "button_new_match";
	private static final String BUTTON_CONTINUE_MATCH = "button_continue_match";
	private static final String BUTTON_GOOGLE_PLUS = "button_google_plus";
	private static final String BUTTON_SETTINGS = "button_settings";
	private static final String BUTTON_STATISTICS = "button_statistics";
	private static final String BUTTON_ABOUT = "button_about";
	private static final String BUTTON_TRIAL_GAME = "button_just_try";
	/**
	 * Keys into the i18n bundle for label text.
	 */
	private static final String BUTTON_SIGN_IN_TEXT = "SignIn";
	private static final String BUTTON_SIGN_OUT_TEXT = "SignoutAndExit";
	private static final String BUTTON_ACHIEVEMENTS_TEXT = "ShowAchievements";
	private static final String BUTTON_LEADERBOARDS_TEXT = "ShowLeaderboard";
	private static final String BUTTON_NEW_MATCH_TEXT = "NewMatch";
	private static final String BUTTON_CONTINUE_MATCH_TEXT = "ContinueMatch";
	private static final String BUTTON_TRIAL_GAME_TEXT = "TrialGame";
	private static final String HEADLINE = "headline";
	/**
	 * Layout integer added to a button's y to place its label.
	 */
	private static final String BUTTON_TEXT_Y_OFFSET = "label_y_offset";
	/**
	 * Public so callers can resolve the headline text before calling createHeadlineLabel, which
	 * shows its string as given.
	 */
	public static final String HEADLINE_TEXT = "HeadlineMainMenu";
	public static final String HEADLINE_TEXT_PRO = "HeadlineProMainMenu";
	public static final String STARTING_GAME_TEXT = "HeadlineStartingGame";

	public MainMenuGUIFactory(PropertiesParseResult parsedLayout) {
		super(parsedLayout);
	}

	public NonTextualButton createButtonAchievements(Assets assets) {
		return createNonTextualButton(BUTTON_ACHIEVEMENTS, assets.getAchievementsButtonSprite(false), assets.getAchievementsButtonSprite(true));
	}
	
	public Label createAchievementsLabel(Assets assets) {
		return createButtonLabel(assets, BUTTON_ACHIEVEMENTS, BUTTON_ACHIEVEMENTS_TEXT);
	}
	
	public NonTextualButton createButtonNewMatch(Assets assets) {
		return createNonTextualButton(BUTTON_NEW_MATCH, assets.getNewButtonSprite(false), assets.getNewButtonSprite(true));
	}
	
	public Label createNewMatchLabel(Assets assets) {
		return createButtonLabel(assets, BUTTON_NEW_MATCH, BUTTON_NEW_MATCH_TEXT);
	}
	
	public NonTextualButton createButtonContinueMatch(Assets assets) {
		return createNonTextualButton(BUTTON_CONTINUE_MATCH, assets.getContinueButtonSprite(false), assets.getContinueButtonSprite(true));
	}
	
	public Label createContinueMatchLabel(Assets assets) {
		return createButtonLabel(assets, BUTTON_CONTINUE_MATCH, BUTTON_CONTINUE_MATCH_TEXT);
	}
	
	public NonTextualButton createButtonShowLeaderboards(Assets assets) {
		return createNonTextualButton(BUTTON_LEADERBOARDS, assets.getLeaderboardsButtonSprite(false), assets.getLeaderboardsButtonSprite(true));
	}

	public Label createLeaderboardsLabel(Assets assets) {
		return createButtonLabel(assets, BUTTON_LEADERBOARDS, BUTTON_LEADERBOARDS_TEXT);
	}
	
	/**
	 * Shares its layout id with createButtonSignOut, so both buttons are placed on the same
	 * rectangle.
	 */
	public NonTextualButton createButtonSignIn(Assets assets) {
		return createNonTextualButton(BUTTON_GOOGLE_PLUS, assets.getSignInButtonSprite(false), assets.getSignInButtonSprite(true));
	}

	public Label createSignInLabel(Assets assets) {
		return createButtonLabel(assets, BUTTON_GOOGLE_PLUS, BUTTON_SIGN_IN_TEXT);
	}
	
	public NonTextualButton createButtonSignOut(Assets assets) {
		return createNonTextualButton(BUTTON_GOOGLE_PLUS, assets.getSignoutButtonSprite(false), assets.getSignoutButtonSprite(true));
	}
	
	public Label createSignOutLabel(Assets assets) {
		return createButtonLabel(assets, BUTTON_GOOGLE_PLUS, BUTTON_SIGN_OUT_TEXT);
	}
	
	public NonTextualButton createButtonTrialGame(Assets assets) {
		return createNonTextualButton(BUTTON_TRIAL_GAME, assets.getTrialButtonSprite(false), assets.getTrialButtonSprite(true));
	}
	
	public NonTextualButton createButtonSettings(Assets assets) {
		return createNonTextualButton(BUTTON_SETTINGS, assets.getSettingsButtonSprite(false), assets.getSettingsButtonSprite(true));
	}
	
	public NonTextualButton createButtonAbout(Assets assets) {
		return createNonTextualButton(BUTTON_ABOUT, assets.getAboutButtonSprite(false), assets.getAboutButtonSprite(true));
	}
	
	public NonTextualButton createButtonStatistics(Assets assets) {
		return createNonTextualButton(BUTTON_STATISTICS, assets.getStatisticsButtonSprite(false), assets.getStatisticsButtonSprite(true));
	}
	
	public Label createTrialGameLabel(Assets assets) {
		return createButtonLabel(assets, BUTTON_TRIAL_GAME, BUTTON_TRIAL_GAME_TEXT);
	}
	
	/**
	 * textId is displayed as passed, not looked up in the bundle, and is centred in the headline
	 * rectangle.
	 */
	public Label createHeadlineLabel(Assets assets, String textId) {
		return new Label(HEADLINE, layout.getGUIPosition(HEADLINE),
				textId,	Label.Alignment.CENTERED_BOTH, assets.getBitmapFontLarge());
	}
	
	/**
	 * The label takes the button's id; its text is the bundle entry for textId, centred, in the
	 * small font.
	 */
	private Label createButtonLabel(Assets assets, String buttonId, String textId) {
		return new Label(buttonId, getButtonTextPosition(assets, buttonId),
				assets.getI18NBundle().get(textId),	Label.Alignment.CENTERED_BOTH, assets.getBitmapFontSmall());
	}
	
	/**
	 * Example: a button at y 300, an offset of -40 and a small font size of 24 give a label
	 * rectangle at y 260 and 24 high, with the button's x and width. Whatever rectangle
	 * getGUIPosition returns is changed in place and returned.
	 */
	private Rectangle getButtonTextPosition(Assets assets, String buttonId) {
		Rectangle buttonPosition = layout.getGUIPosition(buttonId);
		int yOffset = layout.getInt(BUTTON_TEXT_Y_OFFSET);
		buttonPosition.setY(buttonPosition.getY() + yOffset);
		// intValue drops any fractional part of the font size.
		buttonPosition.setHeight(assets.getFontSizeSmall().intValue());
		return buttonPosition;
	}
	
	@Override
	public TexturedBackground createTexturedBackground(Assets assets) {
		// The layout's crop type picks which variant of the main background image the assets
		// return.
		BackgroundCropType crop = layout.getBackgroundCropType();
		Sprite sprite = assets.getMainBackgroundImage(crop);
		// Full-screen rectangle at the origin, using the screen size at the time of the call.
		TexturedBox backgroundImage = new TexturedBox(BACKGROUND_IMAGE_MAIN_MENU,
				new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), sprite);
		TexturedBackground background = new TexturedBackground(backgroundImage);
		return background;
	}
}
