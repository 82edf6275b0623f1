/*
 * Checks the cheering DAOs with Assets whose bundle returns every key unchanged, so a cheering's
 * text is its bundle key and kind strips the number to get the type. The duel DAO must not repeat
 * a cheering of one type until all of them were used, keeping each type's record apart, and it
 * picks praise by word length. The puzzle DAO picks praise by score, probed with a calculator that
 * reads the word as a number; both pick finish cheerings by a points threshold.
 */
package com.renrotix.wordchallenge.dao;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.utils.I18NBundle;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.util.ScreenDimension;
import com.renrotix.wordchallenge.util.WordDuellAssets;

public class InMemoryCheeringDAOTest {

	/** Assets whose bundle answers each key with the key itself, e.g. CheeringFinish3. */
	static Assets assets() throws Exception {
		Assets assets = new WordDuellAssets(new ScreenDimension(480, 800), "en");
		// The bundle is swapped through reflection on the private i18nBundle field that Assets
		// declares.
		Field bundle = Assets.class.getDeclaredField("i18nBundle");
		bundle.setAccessible(true);
		bundle.set(assets, new I18NBundle() {
			public String get(String key) {
				return key;
			}
		});
		return assets;
	}

	/** The bundle key without its number. */
	static String kind(com.renrotix.wordchallenge.model.Cheering cheering) {
		// Strips only one trailing digit, e.g. "CheeringFinish3" gives "CheeringFinish"; a
		// two-digit number would keep a digit.
		return cheering.getText().replaceAll("\\d$", "");
	}

	@Test
	public void handsOutEachCheeringOfATypeOnceBeforeRepeating() throws Exception {
		CheeringDAO dao = new InMemoryCheeringDAO(assets());
		Set<String> first = new HashSet<String>();
		for (int i = 0; i < 5; i++) {
			first.add(dao.getCheering(CheeringType.BEGINNING).getText());
		}
		// Five calls gave five different texts, so no cheering was repeated.
		assertEquals(5, first.size());
		// other types keep their own record
		assertEquals("CheeringFinish", kind(dao.getCheering(CheeringType.FINISH)));
		Set<String> second = new HashSet<String>();
		for (int i = 0; i < 5; i++) {
			second.add(dao.getCheering(CheeringType.BEGINNING).getText());
		}
		// The second round hands out the same five again, even though a FINISH cheering was taken
		// in between.
		assertEquals(first, second);
	}

	@Test
	public void praisesByLengthAndFinishesBy250Points() throws Exception {
		CheeringDAO dao = new InMemoryCheeringDAO(assets());
		// Praise by word length: 3 letters is Bad, 4 Ok, 6 Good, 8 Super.
		String[][] expected = { { "ABC", "Bad" }, { "ABCD", "Ok" }, { "ABCDEF", "Good" }, { "ABCDEFGH", "Super" } };
		for (String[] praise : expected) {
			assertEquals("CheeringPraise" + praise[1], kind(dao.getPraise(praise[0])));
		}
		// The finish cheering switches at exactly 250 points.
		assertEquals("CheeringFinishLow", kind(dao.getFinishCheering(249)));
		assertEquals("CheeringFinish", kind(dao.getFinishCheering(250)));
	}

	@Test
	public void puzzlePraisesByScoreAndFinishesBy400Points() throws Exception {
		// Each word's score is the number it spells, so "55" scores 55 and the praise thresholds
		// can be probed directly.
		ScoreCalculator scoreIsTheWord = new ScoreCalculator() {
			public int calculateWordScore(String word) {
				return Integer.parseInt(word);
			}

			public long calculateTimeBonus(long secondsRemaining) {
				return 0;
			}

			public int getLetterScore(char c) {
				return 0;
			}
		};
		CheeringDAO dao = new WordPuzzleCheeringDAO(assets(), scoreIsTheWord);
		// Praise by score: below 35 is Bad, 35 to 54 Ok, 55 to 69 Good, 70 and above Super.
		String[][] expected = { { "34", "Bad" }, { "35", "Ok" }, { "54", "Ok" }, { "55", "Good" }, { "69", "Good" },
				{ "70", "Super" } };
		for (String[] praise : expected) {
			assertEquals("CheeringPraise" + praise[1], kind(dao.getPraise(praise[0])));
		}
		assertEquals("CheeringFinishLow", kind(dao.getFinishCheering(399)));
		assertEquals("CheeringFinish", kind(dao.getFinishCheering(400)));
	}
}
