/*
 * Shows the end-of-match result: each side's words sorted by score with their scores, info
 * buttons, totals, time bonuses and a headline overlay, plus close, revenge and an optional
 * googlePlusButton. The eight-argument constructor builds every control from a
 * ResultScreenGUIFactory. The nine-argument one runs it first and then fills each side's empty
 * word rows with high-scoring dictionary words that neither side found. Word lists pass through
 * getSorted, which drops duplicates and orders them by ScoreCalculator. draw paints the controls
 * in a fixed back-to-front order, and getters expose buttons and the overlay to input handling.
 */
package com.renrotix.wordchallenge.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrotix.wordchallenge.dto.MatchDto;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.platform.NativeScreenLauncher;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.util.dictionary.OptimizedDictionary;
import com.renrotix.wordchallenge.view.gui.ResultScreenGUIFactory;
import com.renrotix.wordchallenge.view.gui.TurnTableGUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;
import com.renrotix.wordchallenge.view.gui.controls.Overlay;
import com.renrotix.wordchallenge.view.gui.controls.TextualButton;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Describes the display of the result with buttons to revenge, leave or other actions.
 */
public class ResultScreen extends WordGameBaseScreen {
	private static final String TAG = ResultScreen.class.getSimpleName();
	/**
	 * Initialised to null and then assigned by the constructor; draw still guards against a null
	 * value from the factory.
	 */
	private TextualButton startRevenge = null;
	private Assets assets;
	private boolean drawGoogleButton;
	private ResultScreenGUIFactory factory;
	private TexturedBox playerNameBoxes;
	private List<TexturedBox> scoreLines;
	private Label nameOpponent;
	private Label namePlayer;
	private List<Label> wordLabelsOpponent;
	private List<Label> wordLabelsPlayer;
	private List<Label> scoreLabelsOpponent;
	private List<Label> scoreLabelsPlayer;
	private List<NonTextualButton> wordInfoLinksOpponent;
	private List<NonTextualButton> wordInfoLinksPlayer;
	private TexturedBox matchResultBox;
	private TextualButton closeResult;
	private NonTextualButton googlePlusButton;
	private Label resultOpponent;
	private Label resultPlayer;
	private Overlay resultOverlay;
	private TexturedBox timeBonusBox;
	private Label timeBonusOpponent;
	private Label timeBonusPlayer;
	private NativeScreenLauncher nativeScreenLauncher;

	/**
	 * Fills the empty word rows of both sides with missed words from the dictionary as hints.
	 */
	public ResultScreen(ResultScreenGUIFactory resultScreenGUIFactory, AppInfo appInfo, Assets assets, MatchDto matchDto, String headline,
	                    NativeScreenLauncher nativeScreenLauncher, OptimizedDictionary dict, ScoreCalculator scoreCalculator, boolean drawGooglePlusButton) {
		// Must run first: the loops below extend the label and button lists it builds, so the
		// factory must return modifiable lists.
		this(resultScreenGUIFactory, appInfo, assets, matchDto, headline, nativeScreenLauncher, scoreCalculator, drawGooglePlusButton);

		// Words found by either side are excluded from the hints; opponent words are added only
		// when present.
		List<String> foundWords = new ArrayList<>(matchDto.getCurrentPlayerWords());
		if (matchDto.getCurrentOpponentWords() != null) {
			foundWords.addAll(matchDto.getCurrentOpponentWords());
		}
		List<String> hints = dict.getAllWords();
		List<String> toRemove = new ArrayList<>();
		// Collects every dictionary entry equal to a found word; removeAll then drops all such
		// occurrences, including repeats.
		for (String word : foundWords) {
			for (String hint : hints) {
				if (hint.equals(word)) {
					toRemove.add(hint);
				}
			}
		}
		hints.removeAll(toRemove);
		int useWord = 0;

		// getSorted removes duplicates and orders by descending score, so the hints start with the
		// best-scoring unfound words.
		hints = getSorted(hints, scoreCalculator);

		// Fills rows from the opponent's current word count up to NUM_WORDS, and useWord is shared
		// with the player loop so no hint repeats. For example, with 3 opponent words and a
		// NUM_WORDS of 8, rows 3 to 7 take hints 0 to 4 and the player loop starts at hint 5. The
		// hint list must hold enough entries for the empty rows of both sides.
		for (int i = wordLabelsOpponent.size(); i < TurnTableGUIFactory.NUM_WORDS; i++) {
			String missedWord = hints.get(useWord++);
			Label wordLabel = factory.createWordLabel(ResultScreenGUIFactory.OPPONENT_WORD_LABEL, i, missedWord, assets.getBitmapFontMedium());
			// Gives hint rows a fallback colour of black at alpha 0.2; draw paints word labels
			// without passing a colour.
			wordLabel.setFallbackColor(new Color(0, 0, 0, 0.2f));
			wordLabelsOpponent.add(wordLabel);
			// The info button carries the hint word and an id built from WORD_INFO_BUTTON_OPPONENT
			// and row index i.
			wordInfoLinksOpponent.add(factory.createNonTextualButton(ResultScreenGUIFactory.WORD_INFO_BUTTON_OPPONENT + i, assets.getWordInfoButtonSprite(false),
					assets.getWordInfoButtonSprite(true), missedWord));
		}

		// Fills the player side the same way, continuing from where the opponent loop left
		// useWord.
		for (int i = wordLabelsPlayer.size(); i < TurnTableGUIFactory.NUM_WORDS; i++) {
			String missedWord = hints.get(useWord++);
			Label wordLabel = factory.createWordLabel(ResultScreenGUIFactory.PLAYER_WORD_LABEL, i, missedWord, assets.getBitmapFontMedium());
			wordLabel.setFallbackColor(new Color(0, 0, 0, 0.2f));
			wordLabelsPlayer.add(wordLabel);
			wordInfoLinksPlayer.add(factory.createNonTextualButton(ResultScreenGUIFactory.WORD_INFO_BUTTON_PLAYER + i, assets.getWordInfoButtonSprite(false),
					assets.getWordInfoButtonSprite(true), missedWord));
		}
	}

	public ResultScreen(ResultScreenGUIFactory resultScreenGUIFactory, AppInfo appInfo, Assets assets, MatchDto matchDto, String headline,
	                    NativeScreenLauncher nativeScreenLauncher, ScoreCalculator scoreCalculator, boolean drawGooglePlusButton) {
		super(resultScreenGUIFactory, appInfo, assets);
		this.assets = assets;
		this.drawGoogleButton = drawGooglePlusButton;
		this.factory = resultScreenGUIFactory;
		this.playerNameBoxes = resultScreenGUIFactory.createPlayerNamesBox(assets.getPlayerNamesBoxSprite());
		this.scoreLines = resultScreenGUIFactory.createScoreLines(assets.getScoreLineSprite());

		// Each side is deduplicated and sorted once here, and the same lists feed the word labels,
		// score labels, info buttons and result labels, so their rows line up.
		List<String> sortedPlayerWords = getSorted(matchDto.getCurrentPlayerWords(), scoreCalculator);
		List<String> sortedOpponentWords = getSorted(matchDto.getCurrentOpponentWords(), scoreCalculator);

		BitmapFont fontMedium = assets.getBitmapFontMedium();
		BitmapFont fontMediumBold = assets.getBitmapFontMediumBold();

		// In a trial match the opponent column shows the localized "Hints" text instead of an
		// opponent name.
		if (matchDto.isTrialMatch()) {
			this.nameOpponent = resultScreenGUIFactory.createOpponentNameLabel(assets.getI18NBundle().get("Hints"), fontMedium);
		} else {
			this.nameOpponent = resultScreenGUIFactory.createOpponentNameLabel(matchDto.getOpponentName(), fontMedium);

		}
		this.namePlayer = resultScreenGUIFactory.createPlayerNameLabel(matchDto.getCurrentPlayerName(), fontMedium);
		this.wordLabelsOpponent = resultScreenGUIFactory.createOpponentWordsLabels(sortedOpponentWords, fontMedium);
		this.wordLabelsPlayer = resultScreenGUIFactory.createPlayerWordsLabels(sortedPlayerWords, fontMedium);
		this.scoreLabelsOpponent = resultScreenGUIFactory.createOpponentScoreLabels(sortedOpponentWords, fontMedium, scoreCalculator);
		this.scoreLabelsPlayer = resultScreenGUIFactory.createPlayerScoreLabels(sortedPlayerWords, fontMedium, scoreCalculator);
		this.wordInfoLinksOpponent = resultScreenGUIFactory.createOpponentWordInfoButtons(assets, sortedOpponentWords);
		this.wordInfoLinksPlayer = resultScreenGUIFactory.createPlayerWordInfoButtons(assets, sortedPlayerWords);

		this.matchResultBox = resultScreenGUIFactory.createMatchResultBox(assets.getMatchResultBox());
		this.closeResult = resultScreenGUIFactory.createButtonResultClose(assets);
		this.startRevenge = resultScreenGUIFactory.createButtonRevenge(assets);
		this.googlePlusButton = resultScreenGUIFactory.createGooglePlusButton(assets);

		// Totals are built from the sorted words and each side's remaining seconds through
		// scoreCalculator.
		this.resultOpponent = resultScreenGUIFactory.createOpponentResultLabel(sortedOpponentWords, matchDto.getCurrentOpponentRemainingSeconds(), fontMediumBold,
				scoreCalculator);
		this.resultPlayer = resultScreenGUIFactory.createPlayerResultLabel(sortedPlayerWords, matchDto.getCurrentPlayerRemainingSeconds(), fontMediumBold,
				scoreCalculator);

		BitmapFont overlayFont;
		// Trial matches use the large font for the headline overlay; other matches use the huge
		// one.
		if (matchDto.isTrialMatch()) {
			overlayFont = assets.getBitmapFontLarge();
		} else {
			overlayFont = assets.getBitmapFontHuge();
		}
		this.resultOverlay = resultScreenGUIFactory.createOverlay(headline, overlayFont, assets.getOverlayBackgroundSprite());

		this.timeBonusBox = resultScreenGUIFactory.createTimeBonusBox(assets.getTimeBonusSprite());
		// Each time bonus is computed from that side's remaining seconds before its label is
		// built.
		this.timeBonusOpponent = resultScreenGUIFactory.createTimeBonusOpponent(
				scoreCalculator.calculateTimeBonus(matchDto.getCurrentOpponentRemainingSeconds()), fontMedium, scoreCalculator);
		this.timeBonusPlayer = resultScreenGUIFactory.createTimeBonusPlayer(
				scoreCalculator.calculateTimeBonus(matchDto.getCurrentPlayerRemainingSeconds()), fontMedium, scoreCalculator);

		this.nativeScreenLauncher = nativeScreenLauncher;
	}

	/**
	 * Returns null for null input and a new list otherwise. A LinkedHashSet keeps each word's
	 * first occurrence in order and drops repeats, logging when any were found. For example, [A,
	 * B, A] gives a set of two against a list of three, so it logs and sorts [A, B].
	 */
	private List<String> getSorted(List<String> toOptimize, ScoreCalculator scoreCalculator) {
		List<String> sorted;
		if (toOptimize == null) {
			sorted = null;
		} else {
			Set<String> optimizedDuplicates = new LinkedHashSet<>(toOptimize);
			if (optimizedDuplicates.size() < toOptimize.size()) {
				Gdx.app.log(TAG, "Detected duplicate words within MatchDto. Maybe it is corrupted? Filter them out and continue.");
			}
			sorted = scoreCalculator.sortByScoreDescending(new ArrayList<>(optimizedDuplicates));
		}
		return sorted;
	}

	@Override
	public void draw(float delta, SpriteBatch spriteBatch) {
		// Paints back to front, so later calls appear on top: the optional button lies beneath
		// everything, and resultOverlay, drawn last, covers all other controls.
		if (drawGoogleButton) {
			googlePlusButton.draw(spriteBatch);
		}
		playerNameBoxes.draw(spriteBatch);

		nameOpponent.draw(spriteBatch, Color.valueOf("424647"));
		namePlayer.draw(spriteBatch, Color.valueOf("424647"));

		for (TexturedBox scoreLine : scoreLines) {
			scoreLine.draw(spriteBatch);
		}

		for (Label wordLabelOpponent : wordLabelsOpponent) {
			wordLabelOpponent.draw(spriteBatch);
		}
		for (NonTextualButton infoLinkOpponent : wordInfoLinksOpponent) {
			infoLinkOpponent.draw(spriteBatch);
		}

		for (Label wordLabelPlayer : wordLabelsPlayer) {
			wordLabelPlayer.draw(spriteBatch);
		}
		for (NonTextualButton infoLinkPlayer : wordInfoLinksPlayer) {
			infoLinkPlayer.draw(spriteBatch);
		}

		for (Label scoreLabelOpponent : scoreLabelsOpponent) {
			scoreLabelOpponent.draw(spriteBatch, Color.valueOf("fffffa"));
		}

		for (Label scoreLabelPlayer : scoreLabelsPlayer) {
			scoreLabelPlayer.draw(spriteBatch, Color.valueOf("fffffa"));
		}

		// The result box is drawn after the score rows and before the buttons and totals, which
		// appear over it.
		matchResultBox.draw(spriteBatch);

		closeResult.draw(spriteBatch);
		if (startRevenge != null) {
			startRevenge.draw(spriteBatch);
		}
		resultOpponent.draw(spriteBatch, Color.valueOf("fffffa"));
		resultPlayer.draw(spriteBatch, Color.valueOf("fffffa"));
		timeBonusBox.draw(spriteBatch);
		timeBonusOpponent.draw(spriteBatch);
		timeBonusPlayer.draw(spriteBatch);
		resultOverlay.draw(spriteBatch);

	}

	/**
	 * Uses the localized NewLeaderboardEntry text from the assets stored by the constructor.
	 */
	public void informAboutNewLeaderboardEntry(){
		// show a toast
		nativeScreenLauncher.showToast(assets.getI18NBundle().get("NewLeaderboardEntry"));
	}

	public TextualButton getCloseButton() {
		return closeResult;
	}

	public TextualButton getRevengeButton() {
		return startRevenge;
	}

	public NonTextualButton getGooglePlusButton() {
		return googlePlusButton;
	}

	/**
	 * Both toggles act on the startRevenge button set by the constructor.
	 */
	public void disableRevengeButton() {
		startRevenge.disable();
	}

	public void enableRevengeButton() {
		startRevenge.enable();
	}

	public Overlay getOverlay() {
		return resultOverlay;
	}

	/**
	 * Returns the live list, including any hint-row buttons added by the nine-argument
	 * constructor.
	 */
	public List<NonTextualButton> getWordInfoLinksOpponent() {
		return wordInfoLinksOpponent;
	}

	public List<NonTextualButton> getWordInfoLinksPlayer() {
		return wordInfoLinksPlayer;
	}

	public boolean drawGooglePlusButton() {
		return drawGoogleButton;
	}
}
