/*
 * Checks that HistoryDto keeps won, lost and tie counts per opponent and overall, fed by the
 * increment methods with a date per game. It also checks how a history merges with another, either
 * by adding counts (addResults) or by taking the larger count (unionWith), how it drops the
 * opponent met longest ago, and how it picks the most feared and most beaten opponent. A separate
 * counter of games started today is checked as well. The helpers build histories and flatten them
 * to "id:won/lost/tie" strings, so each assertion checks both the counts and the order the history
 * keeps its opponents in.
 */
package com.renrotix.wordchallenge.dto;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class HistoryDtoTest {

	/**
	 * One day in milliseconds, 24 * 3600 * 1000 = 86,400,000; the L suffix keeps the product in
	 * long arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	private static final Date JAN_1 = new Date(1767225600000L);
	/**
	 * Four days after JAN_1, so in merges and removals JAN_5 is always the more recent date.
	 */
	private static final Date JAN_5 = new Date(JAN_1.getTime() + 4 * DAY);

	/** Plays results given as won, lost, tie counts against one opponent. */
	private static HistoryDto play(HistoryDto history, String opponent, Date date, int won, int lost, int tie) {
		// Wins are recorded first, then losses, then ties, all with the same date, and the same
		// instance is returned so calls can be chained.
		for (int i = 0; i < won; i++) {
			history.incrementWonGames(opponent, date);
		}
		for (int i = 0; i < lost; i++) {
			history.incrementLostGames(opponent, date);
		}
		for (int i = 0; i < tie; i++) {
			history.incrementTieGames(opponent, date);
		}
		return history;
	}

	/**
	 * Each entry holds the id and the three counts, so one list comparison checks the counts and
	 * the order of the opponents.
	 */
	private static List<String> opponents(HistoryDto history) {
		List<String> ids = new ArrayList<String>();
		for (OpponentHistory opponent : history.getOpponentHistory()) {
			ids.add(opponent.getOpponentPlayerId() + ":" + opponent.getNumberOfWonGames() + "/"
					+ opponent.getNumberOfLostGames() + "/" + opponent.getNumberOfTieGames());
		}
		return ids;
	}

	/**
	 * Also checks that the total equals won + lost + tie.
	 */
	private static void assertTotals(HistoryDto history, int won, int lost, int tie) {
		assertEquals(won, history.getNumberOfWonGames());
		assertEquals(lost, history.getNumberOfLostGames());
		assertEquals(tie, history.getNumberOfTieGames());
		assertEquals(won + lost + tie, history.getNumberOfTotalGames());
	}

	@Test
	public void countsResultsPerOpponentAndGamesStartedToday() {
		HistoryDto history = play(new HistoryDto(), "a", JAN_1, 2, 1, 0);
		play(history, "b", JAN_5, 0, 0, 1);
		// Opponent a gives 2/1/0 and b gives 0/0/1, so the totals are 2, 1 and 1, and 4 games in
		// all.
		assertTotals(history, 2, 1, 1);
		assertEquals(Arrays.asList("a:2/1/0", "b:0/0/1"), opponents(history));

		// Two starts today give 2 for the current date and 0 for a date two days ahead.
		history.incrementInititatedGamesToday();
		history.incrementInititatedGamesToday();
		assertEquals(2, history.calculateNumberOfInitiatedGamesForToday(new Date()));
		assertEquals(0, history.calculateNumberOfInitiatedGamesForToday(new Date(System.currentTimeMillis() + 2 * DAY)));
		history.incrementInititatedGamesToday();
		// The test expects 1 rather than 3 here, so the earlier query for a later day has cleared
		// the two earlier starts.
		assertEquals(1, history.calculateNumberOfInitiatedGamesForToday(new Date()));
	}

	@Test
	public void addResultsSumsEverything() {
		HistoryDto mine = play(new HistoryDto(), "a", JAN_1, 1, 0, 0);
		play(mine, "b", JAN_1, 0, 1, 0);
		HistoryDto other = play(new HistoryDto(), "a", JAN_5, 2, 0, 0);
		play(other, "c", JAN_5, 0, 0, 1);
		other.incrementInititatedGamesToday();
		other.incrementInititatedGamesToday();
		// Counts are added per opponent: a becomes 1 + 2 = 3 wins, b is kept and c is appended
		// after it.
		mine.addResults(other);
		// A null argument is expected to change nothing and not to throw.
		mine.addResults(null);
		assertTotals(mine, 3, 1, 1);
		assertEquals(Arrays.asList("a:3/0/0", "b:0/1/0", "c:0/0/1"), opponents(mine));
		// a's last duel moves to the later date, JAN_5, taken from the other history.
		assertEquals(JAN_5, mine.getOpponentHistory().get(0).getLastDuel());
		// a history without a last game takes the other's date, so today's count stands
		assertEquals(2, mine.calculateNumberOfInitiatedGamesForToday(new Date()));
	}

	@Test
	public void unionTakesTheLargerCountPerOpponent() {
		HistoryDto mine = play(new HistoryDto(), "a", JAN_5, 3, 2, 0);
		play(mine, "b", JAN_1, 1, 0, 0);
		mine.incrementInititatedGamesToday();
		HistoryDto other = play(new HistoryDto(), "a", JAN_1, 5, 1, 0);
		play(other, "c", JAN_1, 0, 0, 1);
		// Each count is the larger of the two sides: a gets max(3, 5) = 5 wins and max(2, 1) = 2
		// losses, while b and c are copied, giving totals of 6, 1 + 1 = 2 and 1.
		HistoryDto union = mine.unionWith(other);
		assertTotals(union, 6, 2, 1);
		assertEquals(Arrays.asList("a:5/2/0", "b:1/0/0", "c:0/0/1"), opponents(union));
		assertEquals(JAN_5, union.getOpponentHistory().get(0).getLastDuel());
		// The one game started today in mine is queried for JAN_5, not the day of the increment,
		// so the union reports 0.
		assertEquals(0, union.calculateNumberOfInitiatedGamesForToday(JAN_5));
	}

	@Test
	public void removesTheOpponentMetLongestAgo() {
		HistoryDto history = play(new HistoryDto(), "x", JAN_5, 1, 0, 0);
		play(history, "y", JAN_1, 1, 0, 0);
		play(history, "z", JAN_1, 1, 0, 0);
		// y and z share the older date JAN_1 and x has JAN_5; the test expects y, the first of the
		// two oldest, to go.
		history.removeLeastRecentlyUsedOpponentHistory();
		assertEquals(Arrays.asList("x:1/0/0", "z:1/0/0"), opponents(history));
		history.removeLeastRecentlyUsedOpponentHistory();
		// The fourth call runs on an empty history and is expected to do nothing.
		history.removeLeastRecentlyUsedOpponentHistory();
		history.removeLeastRecentlyUsedOpponentHistory();
		assertTrue(opponents(history).isEmpty());
	}

	@Test
	public void ranksMostBeatenAndMostFearedFromThreeGames() {
		HistoryDto history = new HistoryDto();
		// With no opponents, both queries give null.
		assertNull(history.getMostFearedOpponentId());
		assertNull(history.getMostBeatenOpponentId());
		play(history, "short", JAN_1, 2, 0, 0);
		assertNull(history.getMostFearedOpponentId());
		// under three games only the count counts
		assertEquals("short", history.getMostBeatenOpponentId());
		// a lost 3 of 4 games (0.75) and b lost 2 of 3 (0.67), so a is most feared; d won 2 of 3,
		// while short, with only two games, no longer counts.
		play(history, "a", JAN_1, 1, 3, 0);
		play(history, "b", JAN_1, 0, 2, 1);
		play(history, "d", JAN_1, 2, 1, 0);
		assertEquals("a", history.getMostFearedOpponentId());
		assertEquals("d", history.getMostBeatenOpponentId());

		// equal ratios: more games lost or won decide
		HistoryDto even = play(new HistoryDto(), "e", JAN_1, 1, 1, 1);
		play(even, "f", JAN_1, 2, 2, 2);
		// e and f both have a ratio of one in three, and f wins both rankings by having played
		// more games.
		assertEquals("f", even.getMostFearedOpponentId());
		assertEquals("f", even.getMostBeatenOpponentId());
	}
}
