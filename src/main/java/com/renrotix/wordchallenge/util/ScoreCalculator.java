/*
 * Template for scoring a turn. Subclasses define the score of one word, the time bonus and letter
 * values. The total and the sorting here are built only from those hooks.
 */
package com.renrotix.wordchallenge.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ScoreCalculator {

	public int calculateTotalScore(List<String> words, long secondsRemaining) {
		
		// A null list yields 0 with no time bonus, while an empty list still yields the bonus
		// alone.
		if (words != null) {

			int total = 0;
			int currentIndex = 0;
			
			while (currentIndex < words.size()) {
				
				total += calculateWordScore(words.get(currentIndex));
				
				currentIndex++;
				
			}
			
			// Adds the long bonus and narrows the sum to int. For example, words worth 10 and 30
			// with a bonus of 25 give 65.
			return (int) (total + calculateTimeBonus(secondsRemaining));
			
		} else {
			
			return 0;
			
		}
		
	}

	/**
	 * Sorts a copy, so winnerWords is left unchanged. Reversing the comparator puts the
	 * highest-scoring words first.
	 */
	public List<String> sortByScoreDescending(List<String> winnerWords) {
		
		List<String> result = new ArrayList<String>(winnerWords);
		
		Collections.sort(result, Collections.reverseOrder(new WordScoreComparator(this)));
		
		return result;
		
	}

	public abstract int calculateWordScore(String word);
	
	public abstract long calculateTimeBonus(long secondsRemaining);

	public abstract int getLetterScore(char c);

}
