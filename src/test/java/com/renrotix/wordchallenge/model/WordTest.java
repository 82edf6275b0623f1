/*
 * Checks that Word builds its text from letters in the order they are added, tests validity
 * against an OptimizedDictionary narrowed to the board's characters, and scores through the duel
 * calculator.
 */
package com.renrotix.wordchallenge.model;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.renrotix.wordchallenge.util.SmallString;
import com.renrotix.wordchallenge.util.WordDuellScoreCalculator;
import com.renrotix.wordchallenge.util.dictionary.OptimizedDictionary;

public class WordTest {

	@Test
	public void scoresOnlyWhatTheDictionaryKnows() {
		OptimizedDictionary dictionary = new OptimizedDictionary(Arrays.asList(new SmallString("CAT"), new SmallString("CATS")));
		// The dictionary must be narrowed to the board's characters before it can check words.
		dictionary.specifyCharacters(Arrays.asList('C', 'A', 'T', 'S'));
		Word word = new Word(dictionary, new WordDuellScoreCalculator());
		// The board positions 3, 0 and 8 are out of order, yet the text follows the order the
		// letters were added.
		word.addLetter(new Letter('C', 3, null, null)).addLetter(new Letter('A', 0, null, null)).addLetter(new Letter('T', 8, null, null));
		assertEquals("CAT", word.toString());
		assertTrue(word.isValid());
		// Ten points per letter beyond two: CAT scores 10 and CATS scores 20.
		assertEquals(10, word.getScore());
		word.addLetter(new Letter('S', 1, null, null));
		assertEquals(20, word.getScore());
		// Letters come off last in, first out: S, then T.
		assertEquals('S', word.removeTrailingLetter().getCharacter());
		assertEquals('T', word.removeTrailingLetter().getCharacter());
		assertEquals("CA", word.toString());
		// CA is not in the dictionary, so it is invalid and scores 0.
		assertFalse(word.isValid());
		assertEquals(0, word.getScore());
	}
}
