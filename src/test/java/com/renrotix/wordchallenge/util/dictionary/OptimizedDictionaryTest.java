/*
 * Checks that OptimizedDictionary refuses checks until specifyCharacters gives the board. It then
 * keeps only the words that can be spelled with each board character used no more often than it
 * appears, and both isValidWord and getAllWords work on that narrowed set.
 */
package com.renrotix.wordchallenge.util.dictionary;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.renrotix.wordchallenge.util.SmallString;

public class OptimizedDictionaryTest {

	private static OptimizedDictionary dictionary(String... words) {
		List<SmallString> list = new ArrayList<SmallString>();
		for (String word : words) {
			list.add(new SmallString(word));
		}
		return new OptimizedDictionary(list);
	}

	@Test(expected = IllegalStateException.class)
	public void refusesChecksBeforeTheBoardIsKnown() {
		// specifyCharacters was never called, so the check throws.
		dictionary("CAT").isValidWord("CAT");
	}

	@Test
	public void keepsOnlyWordsSpelledWithEachStoneOnce() {
		OptimizedDictionary dictionary = dictionary("CAT", "ACT", "TAT", "TACT", "CART", "AT", "ZOO");
		// From T, A, C and X: CAT, ACT and AT fit, TAT and TACT need a second T, CART needs an R,
		// and ZOO has no letter on the board.
		dictionary.specifyCharacters(Arrays.asList('T', 'A', 'C', 'X'));
		assertEquals(new HashSet<String>(Arrays.asList("CAT", "ACT", "AT")), new HashSet<String>(dictionary.getAllWords()));
		assertTrue(dictionary.isValidWord("CAT"));
		assertFalse(dictionary.isValidWord("TAT"));
		assertFalse(dictionary.isValidWord("CART"));

		// a new board replaces the old narrowing; a doubled stone may be used twice
		dictionary.specifyCharacters(Arrays.asList('T', 'A', 'T', 'C'));
		assertEquals(new HashSet<String>(Arrays.asList("CAT", "ACT", "TAT", "TACT", "AT")), new HashSet<String>(dictionary.getAllWords()));
		// Five entries, so getAllWords holds no duplicates.
		assertEquals(5, dictionary.getAllWords().size());
	}
}
