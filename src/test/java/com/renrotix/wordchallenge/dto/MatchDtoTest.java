/*
 * Checks MatchDto, which holds two players, their rounds and their scores. addTurn stores the
 * board, words and remaining seconds for the current player and scores them with the
 * WordDuellScoreCalculator passed in. When both players have played, the round is complete, and
 * the next addTurn opens a new round. setCurrentPlayerId decides which side the current, opponent,
 * won and lost getters report. The tests also cover trial-match detection and a JSON round trip.
 */
package com.renrotix.wordchallenge.dto;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.renrotix.wordchallenge.util.WordDuellScoreCalculator;

public class MatchDtoTest {

	/**
	 * Package-visible so RoundDtoTest can reuse the same board.
	 */
	static final List<Character> BOARD = Arrays.asList('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I');
	static final List<Character> OTHER_BOARD = Arrays.asList('Z', 'Y', 'X', 'W', 'V', 'U', 'T', 'S', 'R');

	static MatchDto match() {
		// Player one is p1 (Ann), player two is p2 (Bob), and p1 moves first.
		return new MatchDto("p1", "Ann", "p2", "Bob", "p1", new WordDuellScoreCalculator());
	}

	@Test
	public void turnsFillRoundsAndDecideTheMatch() {
		MatchDto match = match();
		assertTrue(match.isNewRound());
		assertFalse(match.isFinished());
		// ABC scores 10 and ABCD scores 20, plus 20 remaining seconds, giving 50.
		match.addTurn(BOARD, Arrays.asList("ABC", "ABCD"), 20);
		assertEquals(Long.valueOf(50), match.getPlayerOneScore());
		assertFalse(match.isNewRound());
		assertFalse(match.isFinished());
		assertFalse(match.wonGame());
		assertTrue(match.isFirstRound());
		assertNull(match.getLatestFinishedRound());
		assertEquals("p2", match.getOpponentPlayerId());

		match.setCurrentPlayerId("p2");
		// ABCDE scores 30 plus 10 seconds, giving 40; the round already holds BOARD, so
		// OTHER_BOARD is not stored.
		match.addTurn(OTHER_BOARD, Arrays.asList("ABCDE"), 10);
		assertEquals(1, match.getRounds().size());
		assertEquals(BOARD, match.getLatestRound().getBoard());
		assertEquals(Long.valueOf(40), match.getCurrentPlayerScore());
		assertEquals(Long.valueOf(50), match.getOpponentScore());
		assertEquals(Arrays.asList("ABC", "ABCD"), match.getCurrentOpponentWords());
		assertEquals(20, match.getCurrentOpponentRemainingSeconds());
		// With both turns in, the match reports finished, and from p2's side it is a 40 to 50
		// loss.
		assertTrue(match.isFinished());
		assertTrue(match.lostGame());
		assertFalse(match.wonGame());
		assertFalse(match.tieGame());
		// Switching the current player flips the won and lost view of the same scores.
		match.setCurrentPlayerId("p1");
		assertTrue(match.wonGame());
		assertFalse(match.lostGame());

		// A turn after a complete round opens round two on OTHER_BOARD; the empty word list and 0
		// seconds add nothing to p1's 50.
		match.addTurn(OTHER_BOARD, Collections.<String>emptyList(), 0);
		assertEquals(2, match.getRounds().size());
		assertEquals(OTHER_BOARD, match.getLatestRound().getBoard());
		assertFalse(match.isFinished());
		assertFalse(match.isFirstRound());
		assertSame(match.getRounds().get(0), match.getLatestFinishedRound());
		assertEquals(Long.valueOf(50), match.getScoreByPlayerId("p1"));
		assertEquals(Long.valueOf(40), match.getOtherPlayerScore("p1"));
	}

	@Test
	public void trialMatchIsTheOneAgainstTheSinglePlayerMarker() {
		// Only a match whose player two is PARTICIPANT_ID_SINGLE_PLAYER counts as a trial; the
		// marker as player one does not.
		assertFalse(match().isTrialMatch());
		assertFalse(new MatchDto(new WordDuellScoreCalculator()).isTrialMatch());
		assertTrue(new MatchDto("p1", "Ann", MatchDto.PARTICIPANT_ID_SINGLE_PLAYER, "", "p1", new WordDuellScoreCalculator()).isTrialMatch());
		assertFalse(new MatchDto(MatchDto.PARTICIPANT_ID_SINGLE_PLAYER, "", "p1", "Ann", "p1", new WordDuellScoreCalculator()).isTrialMatch());
	}

	@Test
	public void survivesTheJsonRoundTrip() throws Exception {
		MatchDto match = match();
		match.addTurn(BOARD, Arrays.asList("ABC", "BAD"), 30);
		// Reads back from the byte form, then compares through the JSON text.
		MatchDto copy = MatchDto.fromJson(match.toByteArray(), new WordDuellScoreCalculator());
		assertEquals(match.toJson(), copy.toJson());
		assertEquals("Bob", copy.getOpponentName());
		assertEquals(Arrays.asList("ABC", "BAD"), copy.getCurrentPlayerWords());
		// p2 has not played, so the null word list survives the round trip.
		assertNull(copy.getLatestRound().getWordsUser2());
		assertEquals(BOARD, copy.getLatestRound().getBoard());
		copy.setCurrentPlayerId("p2");
		copy.addTurn(BOARD, Arrays.asList("ABCD"), 5);
		// ABCD scores 20 plus 5 seconds, giving 25.
		assertEquals(Long.valueOf(25), copy.getPlayerTwoScore());
		// A copy made from the JSON string with a null calculator is expected to serialize to the
		// same text.
		assertEquals(copy.toJson(), MatchDto.fromJson(copy.toJson(), null).toJson());
	}
}
