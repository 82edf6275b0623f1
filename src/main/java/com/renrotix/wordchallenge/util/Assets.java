/*
 * Holds every resource the game uses and hands out new sprites on each call. queueAssetsToLoad
 * must run first: it loads the splash assets at once, builds fonts and texts, queues the rest, and
 * reads the word and tableau lists. The caller then calls proceedWithLoading each frame until it
 * returns true, and only then are the other getters ready. Subclasses add their own assets in
 * loadAdditionalAssets and supply the variant's backgrounds, letters and table layout through the
 * abstract getters.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.I18NBundle;
import com.renrotix.wordchallenge.view.gui.parser.BackgroundCropType;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Textures, sounds and the explosion effect are queued on an AssetManager. What initial() queues
 * is loaded at once, because the splash screen shows it; the rest is loaded one step per
 * proceedWithLoading call. Texts, fonts, words and tableaus are ready right after
 * queueAssetsToLoad. All sprites and fonts are flipped for the y-down camera.
 */
public abstract class Assets {

	/** Layout sizes (width, height) that have layout files, smallest first. */
	private static final int[][] LAYOUT_SIZES = { { 480, 800 }, { 720, 1280 } };
	/**
	 * Each name stands for two textures, ic_button_<name>.png and its _pressed form;
	 * getButtonSprite builds the same names, so a button getter only works for names listed here.
	 */
	private static final String[] BUTTONS = { "about", "achievements", "continue", "leaderboards", "new", "settings",
			"signin", "signout", "statistics", "trial", "text", "score", "google_plus", "word_info" };
	/**
	 * Loaded under texturePath; the sprite getters below ask for exactly these file names.
	 */
	private static final String[] TEXTURES = { "ic_word_confirmation.png", "ic_clock.png", "ic_opponent_box.png",
			"ic_tutorial_overlay.png", "ic_overlay.png", "ic_player_names_box.png", "ic_score_line.png",
			"ic_match_result_box.png", "ic_time_bonus.png", "ic_letter_selected.png" };
	/**
	 * Loaded as .wav files under SOUND_PATH; getShotSound relies on shot1 to shot4 being here.
	 */
	private static final String[] SOUNDS = { "winner", "applause", "looser", "drop", "load", "shot1", "shot2", "shot3",
			"shot4" };
	private static final String SOUND_PATH = "data/sounds/";
	private static final String EXPLOSION_EFFECT = "data/effects/explosion.p";
	/** Font sizes in pixels for the 480 wide layout; the bundled font is 15 pixels. */
	private static final float SMALL = 18, MEDIUM = 24, MEDIUM_BOLD = 26, LARGE = 30, HUGE = 40, BUNDLED = 15;

	/**
	 * Protected so that subclasses queue and fetch their own textures with the same prefix through
	 * loadTexture and getFlippedTexture.
	 */
	protected final String texturePath = "data/textures/";
	/**
	 * Drives the layout choice, the font scale, the x offset and background cropping.
	 */
	protected final ScreenDimension deviceResolution;

	/**
	 * Used both as the language of the text bundle and to pick the word and tableau files.
	 */
	private final String countryCode;
	/**
	 * Created in initial(), so every loading call and getter needs queueAssetsToLoad to have run
	 * first.
	 */
	private AssetManager assetManager;
	private I18NBundle i18nBundle;
	private BitmapFont fontSmall, fontMedium, fontMediumBold, fontLarge, fontHuge;
	/**
	 * Game-form words with no duplicates, in file order.
	 */
	private List<SmallString> words;
	private List<SmallString> tableaus;
	/** Written form of each game form word, e.g. AEPFEL to Äpfel. */
	private Map<String, String> spellings;

	public Assets(ScreenDimension deviceResolution, String countryCode) {
		this.deviceResolution = deviceResolution;
		this.countryCode = countryCode;
	}

	/**
	 * Queues what the splash screen needs. Overrides call super first.
	 */
	protected void initial() {
		// A new manager each time; it holds every asset the other methods fetch.
		assetManager = new AssetManager();
		loadTexture(texturePath + "ic_logo.png");
		loadTexture(texturePath + "ic_spinner.png");
	}

	protected abstract void loadAdditionalAssets();

	public void queueAssetsToLoad() {
		initial();
		// finishLoading blocks until the logo and spinner are in, because the splash screen draws
		// them before the rest of the assets has loaded.
		assetManager.finishLoading();
		// The country code is used as the language of the Locale, so the bundle for that language
		// is chosen.
		i18nBundle = I18NBundle.createBundle(Gdx.files.internal("data/i18n/strings"), new Locale(countryCode));
		// Fonts are built here, outside the manager, so they are ready before loading finishes. On
		// a 720x1280 layout the scale is 1.5 and the small font becomes 27 pixels.
		float scale = getFontScale();
		fontSmall = createFont(SMALL * scale);
		fontMedium = createFont(MEDIUM * scale);
		fontMediumBold = createFont(MEDIUM_BOLD * scale);
		fontLarge = createFont(LARGE * scale);
		fontHuge = createFont(HUGE * scale);
		for (String button : BUTTONS) {
			loadTexture(texturePath + "ic_button_" + button + ".png");
			loadTexture(texturePath + "ic_button_" + button + "_pressed.png");
		}
		for (String texture : TEXTURES) {
			loadTexture(texturePath + texture);
		}
		for (String sound : SOUNDS) {
			assetManager.load(SOUND_PATH + sound + ".wav", Sound.class);
		}
		// Only queued here; the explosion effect, sounds and most textures arrive through later
		// proceedWithLoading steps.
		assetManager.load(EXPLOSION_EFFECT, ParticleEffect.class);
		// Subclasses queue their assets after the shared ones and before the lists are read.
		loadAdditionalAssets();
		// The word and tableau files are read synchronously from internal files rather than
		// through the manager, so both lists are ready when this method returns.
		readWords();
		tableaus = new ArrayList<SmallString>();
		// Each non-blank trimmed line of the country's tableau file is one tableau.
		for (String line : readLines("data/words/tableaus_" + countryCode + ".txt")) {
			tableaus.add(new SmallString(line));
		}
	}

	/**
	 * Keeps the words that are 3 to 9 letters A-Z once umlauts and ß are written out.
	 */
	private void readWords() {
		words = new ArrayList<SmallString>();
		spellings = new HashMap<String, String>();
		for (String written : readLines("data/words/words_" + countryCode + ".txt")) {
			// Locale.ROOT keeps upper-casing the same on every device locale. Then umlauts and ß
			// are written out, so "Äpfel" becomes "ÄPFEL" and then "AEPFEL".
			String word = written.toUpperCase(Locale.ROOT).replace("Ä", "AE").replace("Ö", "OE").replace("Ü", "UE")
					.replace("ß", "SS");
			// The length check applies after writing out: "Straße" becomes "STRASSE", 7 letters,
			// and is kept, while "zu" is too short and anything with a hyphen or a digit is
			// dropped. When two spellings meet in one game form, as "Masse" and "Maße" both giving
			// "MASSE", the first in the file wins and the second is skipped.
			if (word.matches("[A-Z]{3,9}") && !spellings.containsKey(word)) {
				words.add(new SmallString(word));
				spellings.put(word, written);
			}
		}
	}

	private List<String> readLines(String path) {
		List<String> lines = new ArrayList<String>();
		// Splitting on "\n" and then trimming also removes a trailing "\r" from Windows line ends;
		// blank lines are skipped.
		for (String line : Gdx.files.internal(path).readString("UTF-8").split("\n")) {
			if (!line.trim().isEmpty()) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	private BitmapFont createFont(float size) {
		// The true argument gives libGDX's bundled default font, flipped for the y-down camera.
		BitmapFont font = new BitmapFont(true);
		// The scale is relative to the bundled 15-pixel font, so a 27-pixel request becomes a
		// scale of 1.8.
		font.getData().setScale(size / BUNDLED);
		// Linear filtering keeps glyphs smooth when the font is scaled up.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return font;
	}

	/** One loading step; true when everything is loaded. */
	public boolean proceedWithLoading() {
		// Each call loads part of the queue; the caller repeats it each frame until true, and only
		// then may it fetch textures, sounds or the effect.
		return assetManager.update();
	}

	public boolean hasFinishedLoading() {
		return assetManager.isFinished();
	}

	protected void loadTexture(String path) {
		assetManager.load(path, Texture.class);
	}

	protected Sprite getFlippedTexture(String name) {
		// Getting a path that has not finished loading fails, so this needs loading to be
		// finished. Each call wraps the loaded texture in a new Sprite, so callers may move or
		// tint their copy freely.
		Sprite sprite = new Sprite(assetManager.get(texturePath + name, Texture.class));
		sprite.flip(false, true);
		return sprite;
	}

	protected Sprite getFlippedTexture(String name, BackgroundCropType cropType) {
		Texture texture = assetManager.get(texturePath + name, Texture.class);
		// The region is cut from the texture to suit the device's size and the given crop type, so
		// one image serves different screen shapes.
		Rectangle region = new CropCalculator().calculate(deviceResolution.getWidth(), deviceResolution.getHeight(),
				texture.getWidth(), texture.getHeight(), cropType);
		// The casts drop any fraction of the computed region.
		Sprite sprite = new Sprite(texture, (int) region.x, (int) region.y, (int) region.width, (int) region.height);
		sprite.flip(false, true);
		return sprite;
	}

	/**
	 * The largest layout size that fits the screen in width and height, else the smallest, e.g.
	 * "480x800".
	 */
	public String getBestFitLayout(ScreenDimension screen) {
		int[] size = getBestFit(screen);
		return size[0] + "x" + size[1];
	}

	private int[] getBestFit(ScreenDimension screen) {
		// Starts at the smallest size, so a screen smaller than every layout still gets 480x800.
		int[] bestFit = LAYOUT_SIZES[0];
		// Sizes are walked smallest first and the last one that fits wins. A 1080x1920 screen gets
		// 720x1280, a 600x1024 screen 480x800, and a 720x1000 screen also 480x800, because the
		// height fails.
		for (int[] size : LAYOUT_SIZES) {
			if (size[0] <= screen.getWidth() && size[1] <= screen.getHeight()) {
				bestFit = size;
			}
		}
		return bestFit;
	}

	/** Centres the chosen layout horizontally on the screen. */
	public int getXOffset() {
		// A 1080-wide screen with the 720 layout gives (1080 - 720) / 2 = 180. A screen narrower
		// than 480 gives a negative offset.
		return (deviceResolution.getWidth() - getBestFit(deviceResolution)[0]) / 2;
	}

	private PropertiesParseResult getLayout(String screen) {
		// For the main menu on the 720 layout this reads
		// data/layout/main_menu_screen_720x1280.txt, with the x offset passed to the parser.
		return new PropertiesParser().parse("data/layout/" + screen + "_" + getBestFitLayout(deviceResolution) + ".txt",
				getXOffset());
	}

	public PropertiesParseResult getLayoutForSplashScreen() {
		return getLayout("splash_screen");
	}

	public PropertiesParseResult getLayoutForMainMenuScreen() {
		return getLayout("main_menu_screen");
	}

	public PropertiesParseResult getLayoutForResultScreen() {
		return getLayout("result_screen");
	}

	public abstract PropertiesParseResult getLayoutForTableScreen();

	public abstract String getTutorialText();

	public abstract Sprite getMainBackgroundImage(BackgroundCropType cropType);

	public abstract Sprite getTurnTableBackgroundImage();

	public abstract Sprite getLoadBackgroundImage(BackgroundCropType cropType);

	public abstract Sprite getResultBackgroundImage();

	public abstract Sprite getLetterSprite();

	public abstract Sprite getSelectedLetterSprite();

	public abstract Sprite getDeleteButtonSprite();

	public abstract Sprite getConfirmButtonSprite();

	public abstract Sprite getCurrentWordBoxSprite();

	public abstract Sprite getSelectedLetterBoxSprite();

	public I18NBundle getI18NBundle() {
		return i18nBundle;
	}

	public BitmapFont getBitmapFontSmall() {
		return fontSmall;
	}

	public BitmapFont getBitmapFontMedium() {
		return fontMedium;
	}

	public BitmapFont getBitmapFontMediumBold() {
		return fontMediumBold;
	}

	public BitmapFont getBitmapFontLarge() {
		return fontLarge;
	}

	public BitmapFont getBitmapFontHuge() {
		return fontHuge;
	}

	/** Pixel size of the small font. */
	public Number getFontSizeSmall() {
		// Math.round of a float gives an int, returned boxed. On the 720 layout this is 18 × 1.5 =
		// 27.
		return Math.round(SMALL * getFontScale());
	}

	/** Fonts grow with the chosen layout's width against the smallest layout's. */
	private float getFontScale() {
		// Only the width counts: 720 / 480 = 1.5, and the smallest layout gives 1.
		return getBestFit(deviceResolution)[0] / (float) LAYOUT_SIZES[0][0];
	}

	/** Each call gives new Sprite objects, so the pressed and released sprites differ. */
	private Sprite getButtonSprite(String button, boolean pressed) {
		return getFlippedTexture("ic_button_" + button + (pressed ? "_pressed" : "") + ".png");
	}

	public Sprite getAboutButtonSprite(boolean pressed) {
		return getButtonSprite("about", pressed);
	}

	public Sprite getAchievementsButtonSprite(boolean pressed) {
		return getButtonSprite("achievements", pressed);
	}

	public Sprite getContinueButtonSprite(boolean pressed) {
		return getButtonSprite("continue", pressed);
	}

	public Sprite getLeaderboardsButtonSprite(boolean pressed) {
		return getButtonSprite("leaderboards", pressed);
	}

	public Sprite getNewButtonSprite(boolean pressed) {
		return getButtonSprite("new", pressed);
	}

	public Sprite getSettingsButtonSprite(boolean pressed) {
		return getButtonSprite("settings", pressed);
	}

	public Sprite getSignInButtonSprite(boolean pressed) {
		return getButtonSprite("signin", pressed);
	}

	public Sprite getSignoutButtonSprite(boolean pressed) {
		return getButtonSprite("signout", pressed);
	}

	public Sprite getStatisticsButtonSprite(boolean pressed) {
		return getButtonSprite("statistics", pressed);
	}

	public Sprite getTrialButtonSprite(boolean pressed) {
		return getButtonSprite("trial", pressed);
	}

	public Sprite getGooglePlusButton(boolean pressed) {
		return getButtonSprite("google_plus", pressed);
	}

	public Sprite getWordInfoButtonSprite(boolean pressed) {
		return getButtonSprite("word_info", pressed);
	}

	public Sprite getUnclickedButton() {
		return getButtonSprite("text", false);
	}

	public Sprite getClickedButton() {
		return getButtonSprite("text", true);
	}

	public Sprite getUnclickedScoreButton() {
		return getButtonSprite("score", false);
	}

	public Sprite getClickedScoreButton() {
		return getButtonSprite("score", true);
	}

	public Sprite getLogo() {
		return getFlippedTexture("ic_logo.png");
	}

	public Sprite getSpinnerSprite() {
		return getFlippedTexture("ic_spinner.png");
	}

	public Sprite getWordConfirmationEventSprite() {
		return getFlippedTexture("ic_word_confirmation.png");
	}

	public Sprite getClockSprite() {
		return getFlippedTexture("ic_clock.png");
	}

	public Sprite getOpponentBoxSprite() {
		return getFlippedTexture("ic_opponent_box.png");
	}

	public Sprite getTutorialOverlayBackgroundSprite() {
		return getFlippedTexture("ic_tutorial_overlay.png");
	}

	public Sprite getOverlayBackgroundSprite() {
		return getFlippedTexture("ic_overlay.png");
	}

	public Sprite getPlayerNamesBoxSprite() {
		return getFlippedTexture("ic_player_names_box.png");
	}

	public Sprite getScoreLineSprite() {
		return getFlippedTexture("ic_score_line.png");
	}

	public Sprite getMatchResultBox() {
		return getFlippedTexture("ic_match_result_box.png");
	}

	public Sprite getTimeBonusSprite() {
		return getFlippedTexture("ic_time_bonus.png");
	}

	/**
	 * The frames lie side by side in one texture, each as wide as the texture is high.
	 */
	public Animation<TextureRegion> getLetterSelectedAnimation() {
		Texture texture = assetManager.get(texturePath + "ic_letter_selected.png", Texture.class);
		// split cuts the texture into squares of its height, and row 0 holds all the frames. A
		// 640x64 strip gives 10 frames of 64x64.
		TextureRegion[] frames = TextureRegion.split(texture, texture.getHeight(), texture.getHeight())[0];
		// The regions are flipped one by one because TextureRegion.split does not flip them,
		// unlike getFlippedTexture.
		for (TextureRegion frame : frames) {
			frame.flip(false, true);
		}
		// 0.06 seconds per frame, so 10 frames last 0.6 seconds.
		return new Animation<TextureRegion>(0.06f, frames);
	}

	public ParticleEffect getExplosionEffect() {
		// Unlike the sprite getters, this builds no new object: it returns what the manager holds.
		return assetManager.get(EXPLOSION_EFFECT, ParticleEffect.class);
	}

	private Sound getSound(String name) {
		return assetManager.get(SOUND_PATH + name + ".wav", Sound.class);
	}

	public Sound getWinnerSound() {
		return getSound("winner");
	}

	public Sound getApplauseSound() {
		return getSound("applause");
	}

	public Sound getLooserSound() {
		return getSound("looser");
	}

	public Sound getDropSound() {
		return getSound("drop");
	}

	public Sound getLoadSound() {
		return getSound("load");
	}

	/** Shots 1 to 4. */
	public Sound getShotSound(int number) {
		// The name is built as "shot" plus the number, so only 1 to 4 match a loaded sound.
		return getSound("shot" + number);
	}

	/** Words in game form: upper case A-Z. */
	public List<SmallString> getWords() {
		return words;
	}

	/** Nine letters each. */
	public List<SmallString> getTableaus() {
		return tableaus;
	}

	/** The written form of a game form word, or the word itself when it is unknown. */
	public String getSpellingOf(String word) {
		String spelling = spellings.get(word);
		// "AEPFEL" gives "Äpfel"; a word missing from the list, such as one typed by the player,
		// comes back as given.
		return spelling != null ? spelling : word;
	}

	public void dispose() {
		// Disposing the manager releases what it loaded: textures, sounds and the effect. The
		// fonts were built outside it, so each is disposed separately.
		assetManager.dispose();
		fontSmall.dispose();
		fontMedium.dispose();
		fontMediumBold.dispose();
		fontLarge.dispose();
		fontHuge.dispose();
	}

	public void releaseAll() {
		// Does the same work as dispose.
		dispose();
	}

}
