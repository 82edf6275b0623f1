/*
 * Scores a word by adding up fixed points per letter from a static table, and gives zero to words
 * shorter than three characters. It also turns the remaining seconds into a time bonus by integer
 * division. The table holds only uppercase A to Z, so both word and letter scoring expect
 * uppercase input.
 */
package com.renrotix.wordchallenge.util;

import java.util.HashMap;
import java.util.Map;

public final class WordPuzzleScoreCalculator extends ScoreCalculator
{
	private static final Map<Character, Integer> LETTER_TO_POINTS = new HashMap<Character, Integer>();
	/**
	 * A divider of 1 makes the time bonus equal to the remaining seconds.
	 */
	private static final int TIME_BONUS_DIVIDER = 1;
	private static final int SCRABBLE_FACTOR = 5;

	static
	{
		LETTER_TO_POINTS.put('A', 5);
		LETTER_TO_POINTS.put('B', 15);
		LETTER_TO_POINTS.put('C', 20);
		LETTER_TO_POINTS.put('D', 5);
		LETTER_TO_POINTS.put('E', 5);
		LETTER_TO_POINTS.put('F', 20);
		LETTER_TO_POINTS.put('G', 10);
		LETTER_TO_POINTS.put('H', 10);
		LETTER_TO_POINTS.put('I', 5);
		LETTER_TO_POINTS.put('J', 30);
		LETTER_TO_POINTS.put('K', 20);
		LETTER_TO_POINTS.put('L', 10);
		LETTER_TO_POINTS.put('M', 15);
		LETTER_TO_POINTS.put('N', 5);
		LETTER_TO_POINTS.put('O', 10);
		LETTER_TO_POINTS.put('P', 20);
		LETTER_TO_POINTS.put('Q', 50);
		LETTER_TO_POINTS.put('R', 5);
		LETTER_TO_POINTS.put('S', 5);
		LETTER_TO_POINTS.put('T', 5);
		LETTER_TO_POINTS.put('U', 5);
		LETTER_TO_POINTS.put('V', 30);
		LETTER_TO_POINTS.put('W', 15);
		LETTER_TO_POINTS.put('X', 40);
		LETTER_TO_POINTS.put('Y', 50);
		LETTER_TO_POINTS.put('Z', 15);
	}

	@Override
	public int calculateWordScore(String word)
	{
		int score = 0;
		// Words of length 0 to 2 keep the score 0; for example "CAT" scores 20 + 5 + 5 = 30.
		if (word.length() < 3)
		{
			// Word is shorter than 3 characters, no score.
		}
		else
		{
			for (int i = 0; i < word.length(); i++)
			{
				score += this.getLetterScore(word.charAt(i));
			}
		}

		return score;
	}

	@Override
	public long calculateTimeBonus(long remainingSeconds)
	{
		return (remainingSeconds / TIME_BONUS_DIVIDER);
	}

	@Override
	public int getLetterScore(char letter)
	{
		// A character outside uppercase A to Z finds no entry, and unboxing the null result throws
		// NullPointerException.
		return LETTER_TO_POINTS.get(letter);
	}
}
