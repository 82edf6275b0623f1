/*
 * Checks both ScoreCalculator implementations: the word scores, the total with its time bonus, and
 * the ordering by score.
 */
package com.renrotix.wordchallenge.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScoreCalculatorTest {

	@Test
	public void duelScoresTenPerLetterBeyondTwo() {
		ScoreCalculator calc = new WordDuellScoreCalculator();
		// Duel scoring gives 10 * (length - 2): AB scores 0, ABC 10 and HOUSE 30.
		assertEquals(0, calc.calculateWordScore("AB"));
		assertEquals(10, calc.calculateWordScore("ABC"));
		assertEquals(30, calc.calculateWordScore("HOUSE"));
	}

	@Test
	public void puzzleSumsLetterPointsFromThreeLetters() {
		ScoreCalculator calc = new WordPuzzleScoreCalculator();
		// Puzzle scoring gives 0 under three letters and otherwise sums points per letter; CAT
		// scores 30.
		assertEquals(0, calc.calculateWordScore("AT"));
		assertEquals(30, calc.calculateWordScore("CAT"));
		assertEquals(50 + 5 + 40, calc.calculateWordScore("QEX"));
	}

	@Test
	public void totalAddsWordScoresAndTimeBonus() {
		ScoreCalculator calc = new WordDuellScoreCalculator();
		// The total is the sum of the word scores plus the seconds: 10 + 20 + 0 + 15 = 45; an
		// empty list leaves only the 7 seconds, and a null list gives 0 with no bonus.
		assertEquals(10 + 20 + 15, calc.calculateTotalScore(Arrays.asList("ABC", "ABCD", "AB"), 15));
		assertEquals(7, calc.calculateTotalScore(Arrays.<String>asList(), 7));
		assertEquals(0, calc.calculateTotalScore(null, 15));
	}

	@Test
	public void sortPutsHighestFirstStableAndLeavesInputAlone() {
		List<String> words = Arrays.asList("CAT", "QUIZ", "DOG", "ZZZZZZ", "TAC");
		List<String> sorted = new WordPuzzleScoreCalculator().sortByScoreDescending(words);
		// ZZZZZZ 90, QUIZ 75, DOG 25, CAT 30, TAC 30
		assertEquals(Arrays.asList("ZZZZZZ", "QUIZ", "CAT", "TAC", "DOG"), sorted);
		// The input list keeps its order; the sorted order comes back as a separate list.
		assertEquals(Arrays.asList("CAT", "QUIZ", "DOG", "ZZZZZZ", "TAC"), words);
		// HOUSES scores 40 and HOUSE 30, while ABC and XYZ both score 10 and keep their input
		// order.
		assertEquals(Arrays.asList("HOUSES", "HOUSE", "ABC", "XYZ"),
				new WordDuellScoreCalculator().sortByScoreDescending(Arrays.asList("ABC", "HOUSE", "XYZ", "HOUSES")));
	}
}
