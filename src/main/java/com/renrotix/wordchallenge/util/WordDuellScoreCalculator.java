/*
 * Word-duel scoring: words under three letters score nothing, longer words score 10 for each
 * letter past the second, and every remaining second adds one point.
 */
package com.renrotix.wordchallenge.util;

public final class WordDuellScoreCalculator extends ScoreCalculator {

	/**
	 * Points for each letter beyond the second.
	 */
	private static final int CHARACTER_COEFFICIENT = 10;
	
	@Override
	public int calculateWordScore(String word) {
		if (word.length() < 3) {
			return 0;
		}
		// For example, "house" has length 5, giving 10 × (5 − 2) = 30, and "cat" gives 10.
		return CHARACTER_COEFFICIENT * (word.length() - 2);
	}

	@Override
	public long calculateTimeBonus(long secondsRemaining) {
		// One point for each remaining second, with no scaling.
		return secondsRemaining;
	}

	@Override
	public int getLetterScore(char c) {
		return 1;
	}

}
