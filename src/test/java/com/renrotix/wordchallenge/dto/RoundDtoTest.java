/*
 * Checks that RoundDto keeps each player's words and remaining seconds for one board, refuses
 * additions beyond nine words or 120 seconds, and counts as finished once both players have
 * played.
 */
package com.renrotix.wordchallenge.dto;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

public class RoundDtoTest {

	@Test
	public void holdsNineWordsAndTwoMinutesPerPlayer() {
		RoundDto round = new RoundDto(MatchDtoTest.BOARD);
		// Six words and the full 120 seconds are accepted, so both limits are inclusive.
		round.addWordsUser1(Collections.nCopies(6, "ABC"), 120);
		try {
			// 6 + 4 = 10 words exceeds nine, so the call throws; after it, 3 more words still fit,
			// giving exactly 9.
			round.addWordsUser1(Collections.nCopies(4, "ABC"), 0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		round.addWordsUser1(Collections.nCopies(3, "ABC"), 7);
		assertEquals(9, round.getWordsUser1().size());
		// The remaining seconds are replaced by the latest call's value, not added to it.
		assertEquals(7, round.getRemainingSecondsUser1());
		try {
			// 121 seconds is refused, and user 2 stays unplayed, with 0 seconds and null words.
			round.addWordsUser2(Collections.<String>emptyList(), 121);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(0, round.getRemainingSecondsUser2());
		assertNull(round.getWordsUser2());
	}

	@Test
	public void isFinishedOncePlayedByBothEvenWithoutWords() {
		// A null list marks a player who has not played, while an empty list counts as played.
		RoundDto round = new RoundDto(MatchDtoTest.BOARD, null, Collections.<String>emptyList());
		assertFalse(round.isFinished());
		try {
			// A refused addition of ten words leaves user 1 unplayed, so the round stays
			// unfinished.
			round.addWordsUser1(Collections.nCopies(10, "ABC"), 0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertFalse(round.isFinished());
		round.addWordsUser1(Collections.<String>emptyList(), 0);
		assertTrue(round.isFinished());
	}
}
