/*
 * Supplies random letter sets: dice picks one stored tableau string at random and returns its
 * letters in shuffled order.
 */
package com.renrotix.wordchallenge.util;

import com.renrotix.wordchallenge.dao.TableauGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableauCache implements TableauGenerator {

	private List<SmallString> tableaus;

	public TableauCache(List<SmallString> tableaus) {
		this.tableaus = tableaus;
	}
	
	@Override
	public List<Character> dice() {
		
		// select tableau
		int tableauIndex = (int) Math.floor(Math.random() * tableaus.size());
		// Math.random() is in [0, 1), so after floor the index runs from 0 to size−1. With 4
		// tableaus, a random value of 0.8 gives index 3. An empty list fails here at get(0).
		String tableauToChoose = tableaus.get(tableauIndex).toString();
		
		// create and shuffle tableau
		List<Character> result = new ArrayList<Character>();
		for (int i = 0; i < tableauToChoose.length(); i++) {
			result.add(tableauToChoose.charAt(i));
		}
		// Shuffling changes only the letter order; the letters and their counts are exactly those
		// of the chosen tableau.
		Collections.shuffle(result);
		
		return result;
	}

}
