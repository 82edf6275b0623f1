package com.renrotix.wordchallenge.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A null word list means that player has not played this round yet. An empty list means the player
 * played without words.
 */
public class RoundDto {
	private List<Character> board = new ArrayList<Character>();
	private List<String> wordsUser1 = null;
	private List<String> wordsUser2 = null;
	private long remainingSecondsUser1 = 0L;
	private long remainingSecondsUser2 = 0L;

	/**
	 * Default CTOR for gson deserialization.
	 */
	public RoundDto() {
	}

	/**
	 * CTOR of RoundDto.
	 * 
	 * @param board
	 * @param wordsUser1
	 * @param wordsUser2
	 */
	public RoundDto(List<Character> board, List<String> wordsUser1, List<String> wordsUser2) {
		this(board);
		// The lists are copied, and a null list stays null so that the round is not counted as
		// played.
		if (wordsUser1 != null) {
			this.wordsUser1 = new ArrayList<String>();
			this.wordsUser1.addAll(wordsUser1);
		}
		if (wordsUser2 != null) {
			this.wordsUser2 = new ArrayList<String>();
			this.wordsUser2.addAll(wordsUser2);
		}
	}

	/**
	 * CTOR of RoundDto that creates a new round.
	 * 
	 * @param board
	 * 
	 */
	public RoundDto(List<Character> board) {
		this();
		// The board letters are copied. A null board throws here.
		this.board.addAll(board);
	}

	/**
	 * @return an unmodifiable list of the board letters.
	 */
	public List<Character> getBoard() {
		return Collections.unmodifiableList(this.board);
	}

	/**
	 * Adds words of user 1 and sets the remaining seconds of user 1.
	 * 
	 * @param words
	 *            the words to add
	 * @param remainingSeconds
	 *            the remaining seconds to set
	 */
	public void addWordsUser1(List<String> words, long remainingSeconds) {
		// Validated before the list is created, so a rejected call leaves the round unplayed.
		validateWordsLength(words, this.wordsUser1);
		validateRemainingSeconds(remainingSeconds);
		if (this.wordsUser1 == null) {
			this.wordsUser1 = new ArrayList<String>();
		}

		this.wordsUser1.addAll(words);
		this.remainingSecondsUser1 = remainingSeconds;
	}

	/**
	 * Adds words of user 2 and sets the remaining seconds of user 2.
	 * 
	 * @param words
	 *            the words to add
	 * @param remainingSeconds
	 *            the remaining seconds to set
	 */
	public void addWordsUser2(List<String> words, long remainingSeconds) {
		validateWordsLength(words, this.wordsUser2);
		validateRemainingSeconds(remainingSeconds);
		if (this.wordsUser2 == null) {
			this.wordsUser2 = new ArrayList<String>();
		}

		this.wordsUser2.addAll(words);
		this.remainingSecondsUser2 = remainingSeconds;
	}

	private void validateWordsLength(List<String> newWords, List<String> alreadyCollectedWords) {
		// The limit covers the words already collected plus the new ones. For example, 6 + 4 = 10
		// is rejected and nothing is added. A null list has collected none yet.
		if (newWords.size() + (alreadyCollectedWords == null ? 0 : alreadyCollectedWords.size()) > 9) {
			throw new IllegalArgumentException("You can not have more than 9 words for one player!");
		}
	}

	private void validateRemainingSeconds(long remainingSeconds) {
		// Only the upper bound is checked. Negative values are accepted.
		if (remainingSeconds > 120L) {
			throw new IllegalArgumentException(
					"You can not have more than 120 remaining seconds after one turn!");
		}
	}

	/**
	 * @return an unmodifiable list of words from user1.
	 */
	public List<String> getWordsUser1() {
		// Returns null rather than an empty list while user 1 has not played.
		return (wordsUser1 == null ? null : Collections.unmodifiableList(this.wordsUser1));
	}

	/**
	 * @return an unmodifiable list of words from user 2.
	 */
	public List<String> getWordsUser2() {
		return (wordsUser2 == null ? null : Collections.unmodifiableList(this.wordsUser2));
	}

	/**
	 * @return the remainingSecondsUser1
	 */
	public long getRemainingSecondsUser1() {
		return remainingSecondsUser1;
	}

	/**
	 * @return the remainingSecondsUser2
	 */
	public long getRemainingSecondsUser2() {
		return remainingSecondsUser2;
	}

	/**
	 * Returns true, if both players of this {@link RoundDto} already finished
	 * the round.
	 * 
	 * @return true if this {@link RoundDto#wordsUser1} and
	 *         {@link RoundDto#wordsUser2} are not null, false otherwise.
	 */
	public boolean isFinished() {
		return (this.wordsUser1 != null && this.wordsUser2 != null);
	}
}
