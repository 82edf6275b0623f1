/*
 * Checks that Timeline fills nine slots of confirmed words in order, returning the slot index from
 * each confirmWord. It reports remaining seconds only once all slots are filled, and it detects a
 * repeated word by its characters, not by board positions.
 */
package com.renrotix.wordchallenge.model;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TimelineTest {

	/**
	 * Builds a Word with no dictionary or calculator, placing its letters at consecutive positions
	 * from firstPosition.
	 */
	private static Word word(String text, int firstPosition) {
		Word word = new Word(null, null);
		for (int i = 0; i < text.length(); i++) {
			word.addLetter(new Letter(text.charAt(i), firstPosition + i, null, null));
		}
		return word;
	}

	@Test
	public void fillsNineSlotsInOrder() {
		Timeline timeline = new Timeline(WordChallengeUser.DUMMY_USER_1);
		for (int i = 0; i < 9; i++) {
			assertFalse(timeline.allWordsConfirmed());
			assertEquals(0, timeline.getRemainingSeconds());
			// The second argument is 10 * i + 20, so the last one, for i = 8, is 100.
			assertEquals(i, timeline.confirmWord(word("W" + i, 0), 10 * i + 20));
		}
		assertTrue(timeline.allWordsConfirmed());
		assertEquals("W8", timeline.getConfirmedWordAsString(8));
		assertEquals(Arrays.asList("W0", "W1", "W2", "W3", "W4", "W5", "W6", "W7", "W8"), timeline.getConfirmedWords());
		// Remaining seconds stay 0 until all nine slots are filled, then equal 120 minus the last
		// value passed, 120 - 100 = 20.
		assertEquals(120 - 100, timeline.getRemainingSeconds());
	}

	@Test
	public void spotsARepeatedWordByItsLetters() {
		Timeline timeline = new Timeline(WordChallengeUser.DUMMY_USER_1);
		assertFalse(timeline.alreadyConfirmed(word("", 0)));
		timeline.confirmWord(word("CAT", 0), 5);
		timeline.confirmWord(word("ACT", 0), 6);
		// CAT at positions 4 to 6 matches the CAT confirmed at 0 to 2, so positions are ignored;
		// ACT is a separate confirmed word, and the prefix CA matches neither.
		assertTrue(timeline.alreadyConfirmed(word("CAT", 4)));
		assertTrue(timeline.alreadyConfirmed(word("ACT", 1)));
		assertFalse(timeline.alreadyConfirmed(word("CA", 0)));
	}
}
