/*
 * Orders words by ascending score from the supplied ScoreCalculator, recomputing both scores on
 * every comparison.
 */
package com.renrotix.wordchallenge.util;

import java.util.Comparator;

public class WordScoreComparator implements Comparator<String>
{
	private ScoreCalculator scoreCalculator;

	public WordScoreComparator(ScoreCalculator scoreCalculator)
	{
		this.scoreCalculator = scoreCalculator;
	}

	public int compare(String o1, String o2)
	{
		return Integer.valueOf(scoreCalculator.calculateWordScore(o1)).compareTo(Integer.valueOf(scoreCalculator.calculateWordScore(o2)));
	}
}
