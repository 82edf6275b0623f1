/*
 * Plays three trial games offline for each build, scoring every word with the calculator that
 * build uses. The first trial checks the tutorial holding the clock, laying, refusing and deleting
 * words, the per-word score and praise, the time bonus, the new highscore and the result rows. The
 * second trial uses that highscore as the opponent and ends when the clock runs out. The third
 * leaves with back. The words come from wordsOf, the game's word list filtered by the board, and
 * assertRows checks the result table against them.
 */
package com.renrotix.wordchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.I18NBundle;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.games.PlayGamesServer;
import com.renrotix.wordchallenge.device.Device;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.util.WordDuellScoreCalculator;
import com.renrotix.wordchallenge.util.WordPuzzleScoreCalculator;
import com.renrotix.wordchallenge.util.dictionary.OptimizedDictionary;
import com.renrotix.wordchallenge.view.MainMenuScreen;
import com.renrotix.wordchallenge.view.ResultScreen;
import com.renrotix.wordchallenge.view.TurnTableScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TrialGameTest {

	@Before
	public void setUp() {
		PlayGamesServer.reset();
		Chartboost.reset();
	}

	@Test
	public void duelTrialScoresByLengthAndKeepsTheHighscore() {
		playTrialGames("com.renrotix.wordchallenge.en", new WordDuellScoreCalculator());
	}

	@Test
	public void puzzleTrialScoresByLetterPointsAndKeepsTheHighscore() {
		playTrialGames("com.renrotix.wordchallenge.puzzle", new WordPuzzleScoreCalculator());
	}

	private static void playTrialGames(String packageName, ScoreCalculator calculator) {
		Device device = new Device();
		// start returns the activity, which gives access to the game's assets and texts.
		WordChallengeActivity activity = device.start(packageName);
		I18NBundle texts = activity.getGame().getAssets().getI18NBundle();

		// First trial: tutorial, the clock stands until the overlay is tapped.
		device.tap("button_just_try");
		TurnTableScreen turn = (TurnTableScreen) device.screen();
		List<String> words = wordsOf(activity, device.board());
		assertTrue(turn.showsTutorialOverlay());
		// More than a second passes, yet the clock still shows the full two minutes while the
		// tutorial is up.
		device.run(1100);
		assertEquals("2:00", device.text("CLOCK_LABEL"));
		device.tap("TUTORIAL_OVERLAY");
		assertFalse(turn.showsTutorialOverlay());
		device.passTurnTime(5);
		// The frame redraws the label, so five seconds later it reads 1:55.
		device.frame();
		assertEquals("1:55", device.text("CLOCK_LABEL"));

		// Running total of word scores, which the time bonus is added to for the final result.
		int sum = 0;
		for (int i = 0; i < 9; i++) {
			String word = words.get(i);
			device.tapLetters(word);
			assertEquals(word, currentWord(turn));
			if (i == 1) {
				// The board's letters, copied after the first word, draw selected and unselected.
				for (Letter letter : device.letters()) {
					assertNotNull(letter.getCurrentTextureRegion());
				}
			}
			device.tap("CONFIRM_BUTTON");
			// The score label shows the word's score with a leading plus sign.
			assertEquals("+" + calculator.calculateWordScore(word), device.text("LABEL_SCORE"));
			assertTrue(isPraise(texts, device.text("CHEERING_LABEL")));
			sum += calculator.calculateWordScore(word);
			// The ninth word ends the turn, so there is no confirmed label to wait for and no
			// further word.
			if (i == 8) {
				break;
			}
			String label = "LABEL_CONFIRMED_WORD_" + i;
			assertTrue(device.runUntil(() -> word.equals(device.text(label)), 5000));
			assertEquals("", currentWord(turn));
			if (i == 0) {
				// The same word again is refused; delete takes the letters back one by one.
				device.tapLetters(word);
				device.tap("CONFIRM_BUTTON");
				assertEquals(word, currentWord(turn));
				device.tap("REMOVE_BUTTON");
				assertEquals(word.substring(0, word.length() - 1), currentWord(turn));
				while (!currentWord(turn).isEmpty()) {
					device.tap("REMOVE_BUTTON");
				}
				assertEquals("", device.text("LABEL_CONFIRMED_WORD_1"));
			}
		}
		// The turn ends a second after the ninth word.
		assertTrue(device.screen() == turn);
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
		int bonus = Integer.parseInt(device.text("player_timebonus"));
		// Five seconds had already passed, so at most 115 of the 120 seconds remained.
		assertTrue(bonus > 0 && bonus <= 115);
		int total = sum + bonus;
		assertEquals(String.valueOf(total), device.text("match_result_player"));
		assertEquals(texts.get("NewHighscore") + ": " + total, device.element("overlay_headline").getData());
		assertRows(device, words, new HashSet<>(words.subList(0, 9)), calculator);
		device.tap("button_result_close");
		assertTrue(device.screen() instanceof MainMenuScreen);

		// Second trial: the highscore is the opponent, no tutorial; the time runs out after one word.
		device.tap("button_just_try");
		turn = (TurnTableScreen) device.screen();
		// The headline shows the first trial's total as the score to beat.
		assertEquals(activity.getString(R.string.current_trial_highscore) + " " + total, device.text("HEADLINE"));
		assertFalse(turn.showsTutorialOverlay());
		words = wordsOf(activity, device.board());
		device.tapLetters(words.get(0));
		device.tap("CONFIRM_BUTTON");
		// 121 seconds is more than the 120 the clock starts with, so the turn ends after the
		// single word.
		device.passTurnTime(121);
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
		assertEquals(texts.get("NoNewHighscore"), device.element("overlay_headline").getData());
		assertEquals(words.get(0), device.text("player_word_0"));
		assertRows(device, words, new HashSet<>(words.subList(0, 1)), calculator);
		device.tap("button_result_close");

		// Third trial: back during the turn leads to the main menu.
		device.tap("button_just_try");
		assertTrue(device.screen() instanceof TurnTableScreen);
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen);
	}

	/** Words of the game's word list that can be laid from the board, each once. */
	private static List<String> wordsOf(WordChallengeActivity activity, String board) {
		// A dictionary over the game's word list, limited to the board's letters; it must give at
		// least nine words for the first trial.
		OptimizedDictionary dictionary = new OptimizedDictionary(activity.getGame().getAssets().getWords());
		List<Character> letters = new ArrayList<>();
		for (char letter : board.toCharArray()) {
			letters.add(letter);
		}
		dictionary.specifyCharacters(letters);
		// LinkedHashSet drops repeated words and keeps the dictionary's order.
		return new ArrayList<>(new LinkedHashSet<>(dictionary.getAllWords()));
	}

	/** Both columns show 9 words of the board: the player's found words with their scores, the rest missed words. */
	private static void assertRows(Device device, List<String> boardWords, Set<String> found, ScoreCalculator calculator) {
		Set<String> shown = new HashSet<>();
		for (int i = 0; i < 9; i++) {
			String playerWord = device.text("player_word_" + i);
			String hint = device.text("opponent_word_" + i);
			// Every hint must be a board word the player did not find.
			assertTrue(boardWords.contains(playerWord) && boardWords.contains(hint) && !found.contains(hint));
			// All 18 shown words must be distinct, across both columns.
			assertTrue(shown.add(playerWord) && shown.add(hint));
			if (found.contains(playerWord)) {
				// Only the player's found words have their score checked.
				assertEquals(String.valueOf(calculator.calculateWordScore(playerWord)), device.text("player_score_" + i));
			}
		}
		// None of the found words may be missing from the table.
		assertTrue(shown.containsAll(found));
	}

	private static String currentWord(TurnTableScreen turn) {
		StringBuilder word = new StringBuilder();
		// Joins the data of the current-word labels, one letter each.
		turn.getCurrentWordLabels().forEach(label -> word.append(label.getData()));
		return word.toString();
	}

	private static boolean isPraise(I18NBundle texts, String text) {
		// Accepts any of 16 praise texts: four kinds, numbered 1 to 4.
		for (String kind : new String[] { "Bad", "Ok", "Good", "Super" }) {
			for (int i = 1; i <= 4; i++) {
				if (texts.get("CheeringPraise" + kind + i).equals(text)) {
					return true;
				}
			}
		}
		return false;
	}
}
