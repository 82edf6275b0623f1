package com.renrotix.wordchallenge.dto;

import com.badlogic.gdx.Gdx;
import com.google.gson.Gson;
import com.renrotix.wordchallenge.util.ScoreCalculator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Match state for two players that is serialized to JSON with Gson. The score calculator is not
 * part of that JSON, so every instance read back has to go through fromJson, which sets it again.
 */
public class MatchDto {

	public static final String ENCODING = "UTF-16";

	public static final String PARTICIPANT_ID_SINGLE_PLAYER = "SINGLE_PLAYER_ID";
	
	public static final String PARTICIPANT_ID_AUTO_MATCHING = "AUTO_MATCH_ID";
	
	protected String playerOneId;

	/**
	 * In Trial Match, playerTwoId is PARTICIPANT_ID_SINGLE_PLAYER.
	 */
	protected String playerTwoId;
	
	protected String playerOneName;

	protected String playerTwoName;

	protected List<RoundDto> rounds;

	protected String currentPlayerId;

	protected Long playerOneScore;

	protected Long playerTwoScore;

	/**
	 * Gson skips transient fields, so this is null after deserialization until setScoreCalculator
	 * runs. addTurn cannot score a turn without it.
	 */
	protected transient ScoreCalculator scoreCalculator;

	/**
	 * Gson uses this no-argument constructor, so rounds, ids and scores hold only what the JSON
	 * supplies.
	 */
	@SuppressWarnings("unused")
	private MatchDto() {
	}

	/**
	 * Ids and scores stay null here. Scores must be set before addTurn, which unboxes them to add
	 * to them.
	 */
	public MatchDto(ScoreCalculator scoreCalculator) {
		super();
		this.rounds = new ArrayList<RoundDto>();
		this.scoreCalculator = scoreCalculator;
	}

	public MatchDto(String playerOneId, String playerOneName, String playerTwoId, String playerTwoName,
			String currentPlayerId, ScoreCalculator scoreCalculator) {
		this(scoreCalculator);
		this.playerOneId = playerOneId;
		this.playerTwoId = playerTwoId;
		this.playerOneName = playerOneName;
		this.playerTwoName = playerTwoName;
		// Scores start at zero so that addTurn can add each turn's total to them.
		this.playerOneScore = 0L;
		this.playerTwoScore = 0L;
		this.currentPlayerId = currentPlayerId;
	}

		/**
	 * @return the playerOneId
	 */
	public String getPlayerOneId() {
		return playerOneId;
	}

	/**
	 * @return the playerOneName
	 */
	public String getPlayerOneName() {
		return playerOneName;
	}

	/**
	 * @param playerOneId
	 *            the playerOneId to set
	 */
	public void setPlayerOneId(String playerOneId) {
		this.playerOneId = playerOneId;
	}

	/**
	 * @return the playerTwoId
	 */
	public String getPlayerTwoId() {
		return playerTwoId;
	}

	/**
	 * @param playerTwoId
	 *            the playerTwoId to set
	 */
	public void setPlayerTwoId(String playerTwoId) {
		this.playerTwoId = playerTwoId;
	}

	/**
	 * @return the playerTwoName
	 */
	public String getPlayerTwoName() {
		return playerTwoName;
	}

	/**
	 * @param playerTwoName
	 *            the playerTwoName to set
	 */
	public void setPlayerTwoName(String playerTwoName) {
		this.playerTwoName = playerTwoName;
	}

	/**
	 * @return the playerOneScore
	 */
	public Long getPlayerOneScore() {
		return playerOneScore;
	}

	/**
	 * @param playerOneScore
	 *            the playerOneScore to set
	 */
	public void setPlayerOneScore(Long playerOneScore) {
		this.playerOneScore = playerOneScore;
	}

	/**
	 * @return the playerTwoScore
	 */
	public Long getPlayerTwoScore() {
		return playerTwoScore;
	}

	/**
	 * @param playerTwoScore
	 *            the playerTwoScore to set
	 */
	public void setPlayerTwoScore(Long playerTwoScore) {
		this.playerTwoScore = playerTwoScore;
	}

	/**
	 * @return the currentPlayerId
	 */
	public String getCurrentPlayerId() {
		return currentPlayerId;
	}

	/**
	 * Returns the playerId of the opponent of the current player.
	 * 
	 * @return the playerId of the opponent of the current player.
	 */
	public String getOpponentPlayerId() {
		// The opponent is player two only when the current id equals player one's id. Any other
		// id, including the single-player marker, makes player one the opponent.
		return getCurrentPlayerId().equals(getPlayerOneId()) ? getPlayerTwoId() : getPlayerOneId();
	}
	
	/**
	 * Returns the name of the current player.
	 * 
	 * @return the name of the current player.
	 */
	public String getCurrentPlayerName() {
		return getPlayerOneId().equals(currentPlayerId) ? getPlayerOneName() : getPlayerTwoName();
	}

	/**
	 * Returns the name of the opponent of the current player.
	 * 
	 * @return the name of the opponent of the current player.
	 */
	public String getOpponentName() {
		return getPlayerOneId().equals(currentPlayerId) ? getPlayerTwoName() : getPlayerOneName();
	}
	
	/**
	 * Returns the current score of the current player.
	 * 
	 * @return the current score of the current player.
	 */
	public Long getCurrentPlayerScore() {
		return getPlayerOneId().equals(currentPlayerId) ? getPlayerOneScore() : getPlayerTwoScore();
	}
	

	/**
	 * Returns the current score of the opponent of the current player.
	 * 
	 * @return the current score of the opponent of the current player.
	 */
	public Long getOpponentScore() {
		return getPlayerOneId().equals(currentPlayerId) ? getPlayerTwoScore() : getPlayerOneScore();
	}

	/**
	 * Returns a list of strings that represents the submitted words for a certain player in this match.
	 * 
	 * @param playerIdForWordsToRetrieve
	 *            for which player the words should be returned.
	 * @return a list of strings that represents the submitted words for a certain player in this match.
	 */
	public List<String> getCurrentWordsForPlayer(String playerIdForWordsToRetrieve) {
		// This needs at least one round, because getLatestRound returns null when there are none.
		// The result is null while that player has not yet submitted in the latest round.
		return getPlayerOneId().equals(playerIdForWordsToRetrieve) ? 
				getLatestRound().getWordsUser1() : getLatestRound().getWordsUser2();
	}
	
	/**
	 * Returns a list of strings that represents the submitted words by the current player in this match.
	 * 
	 * @return a list of strings that represents the submitted words by the current player in this match.
	 */
	public List<String> getCurrentPlayerWords() {
		return getPlayerOneId().equals(currentPlayerId) ? getLatestRound().getWordsUser1() : getLatestRound().getWordsUser2();
	}
	
	/**
	 * Returns a list of strings that represents the submitted words by the opponent of the current player in this match.
	 * 
	 * @return a list of strings that represents the submitted words by the opponent of the current player in this match.
	 */
	public List<String> getCurrentOpponentWords() {
		return getPlayerOneId().equals(currentPlayerId) ? getLatestRound().getWordsUser2() : getLatestRound().getWordsUser1();
	}
	
	/**
	 * Returns the remaining seconds of the turn of the current player in this match after the last round when he or she has dropped in the words.
	 * 
	 * @return the remaining seconds of the turn of the current player in this match after the last round when he or she has dropped in the words. 
	 */
	public long getCurrentPlayerRemainingSeconds() {
		// This is 0 while the player has not played the latest round, because that is the field's
		// default.
		return getPlayerOneId().equals(currentPlayerId) ? getLatestRound()
				.getRemainingSecondsUser1() : getLatestRound()
				.getRemainingSecondsUser2();
	}

	/**
	 * Returns the remaining seconds of the turn of the opponent of the current player in this match after 
	 * the last round when he or she has dropped in the words.
	 * 
	 * @return the remaining seconds of the turn of the opponent of the current player in this match 
	 * after the last round when he or she has dropped in the words. 
	 */
	public long getCurrentOpponentRemainingSeconds() {
		return getPlayerOneId().equals(currentPlayerId) ? getLatestRound()
				.getRemainingSecondsUser2() : getLatestRound()
				.getRemainingSecondsUser1();
	}
	

	/**
	 * Set the current player id.
	 * 
	 * @param currentPlayerId current player id.
	 */
	public void setCurrentPlayerId(String currentPlayerId) {
		this.currentPlayerId = currentPlayerId;
	}

	/**
	 * @return an unmodifiable list containing all rounds.
	 */
	public List<RoundDto> getRounds() {
		// This is a read-only view rather than a copy, so rounds added later show up in it.
		return Collections.unmodifiableList(this.rounds);
	}

	/**
	 * Add a new round.
	 * 
	 * @param anotherRound
	 *            the new {@link RoundDto} round.
	 */
	public void addRound(RoundDto anotherRound) {
		this.rounds.add(anotherRound);
	}

	/**
	 * Add a turn for a player. If no round is running, a new round instance will be instantiated.
	 * 
	 * @param board
	 *            game board letters
	 * @param words
	 *            finally dropped words from a player
	 * @param remainingSeconds
	 *            remaining seconds
	 */
	public void addTurn(List<Character> board, List<String> words, long remainingSeconds) {
		// The board is only used when a round is opened. For a running round the board passed in
		// is ignored.
		if (this.isNewRound()) {
			this.rounds.add(new RoundDto(board));
		}
		RoundDto currentRound = this.getLatestRound();

		// The turn goes to whichever player is current. This method never changes currentPlayerId.
		if (this.getCurrentPlayerId().equals(this.getPlayerOneId())) {
			currentRound.addWordsUser1(words, remainingSeconds);
			// If the round rejects the words, it throws before this line and the score is
			// unchanged. A round opened just above stays in the list.
			setPlayerOneScore(getPlayerOneScore() + scoreCalculator.calculateTotalScore(words, remainingSeconds));
		} else {
			currentRound.addWordsUser2(words, remainingSeconds);
			setPlayerTwoScore(getPlayerTwoScore() + scoreCalculator.calculateTotalScore(words, remainingSeconds));
		}
	}

	/**
	 * Checks if it's time to start a new round, i.e. if the list of round is empty or 
	 * if the latest round is already completed.
	 * 
	 * @return true if either there is no round or the latest round is completed.
	 */
	public boolean isNewRound() {
		// A round is complete once both players have a word list, even an empty one.
		return (this.rounds.size() == 0 || this.rounds.get(this.rounds.size() - 1).isFinished());
	}
	
	/**
	 * Returns the latest round of this match - can be the current running round.
	 * 
	 * @return the latest round of this match, or null if no rounds available.
	 */
	public RoundDto getLatestRound() {
		return (this.rounds.size() == 0 ? null : this.rounds.get(this.rounds.size() - 1));
	}

	/**
	 * Serializes this instance of {@link MatchDto} into json {@link String} and returns it to caller.
	 * 
	 * @return a {@link String} representing this {@link MatchDto} instance in json format.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * Converts this {@link MatchDto} instance to a byte[] array and returns it.
	 * 
	 * @return binary representation of this {@link MatchDto} as byte array.
	 * @throws UnsupportedEncodingException
	 */
	public byte[] toByteArray() throws UnsupportedEncodingException {
		// Java's "UTF-16" writes a big-endian byte order mark first. For example, the JSON "{}"
		// becomes 2 + 4 = 6 bytes. The fromJson(byte[]) method decodes with the same constant.
		return this.toJson().getBytes(ENCODING);
	}

	public final static MatchDto fromJson(String json, ScoreCalculator scoreCalculator) {
		// Gson returns null for null or empty input, and the next line then fails on it.
		MatchDto deserialized = new Gson().fromJson(json, MatchDto.class);
		deserialized.setScoreCalculator(scoreCalculator);
		return deserialized;
	}
	
	/**
	 * Deserializes a match from its binary representation.
	 * 
	 * @param json
	 *            the serialized match data.
	 */
	public final static MatchDto fromJson(byte[] json, ScoreCalculator scoreCalculator) {
		String stringRepresentation = null;
		try {
			// UTF-16 is a charset every Java platform must support. The catch below only logs and
			// passes null on.
			stringRepresentation = new String(json, ENCODING);
		} catch (UnsupportedEncodingException e) {
			Gdx.app.error("WordChallenge", "Can not convert serialized match data to string. " + json.toString(), e);
		}
		return fromJson(stringRepresentation, scoreCalculator);
	}
	
	/**
	 * Returns the latest finished round of this match.
	 * 
	 * @return the most recently finished round of this match, or null if no finished
	 *         round are available.
	 */
	public RoundDto getLatestFinishedRound() {
		RoundDto latest = null;
		// addTurn opens a new round only after the previous one is finished. So when the last
		// round is still running, the one before it is finished. For example, with [finished,
		// running] this returns index 0. Rounds added through addRound are not held to that rule.
		if (this.rounds.isEmpty() || (this.rounds.size() == 1 && (!this.rounds.get(0).isFinished()))) {
			latest = null;
		} else {
			latest = this.rounds.get(this.rounds.size() - 1);
			if (!latest.isFinished()) {
				latest = this.rounds.get(this.rounds.size() - 2);
			}
		}
		return latest;
	}

	/**
	 * Returns true if this match contains no or just one running round.
	 * 
	 * @return true if this match contains no or just one running round.
	 */
	public boolean isFirstRound() {
		return (this.rounds.isEmpty() || ((this.rounds.size() == 1) && (!this.rounds.get(0).isFinished())));
	}

	/**
	 * Returns the score of the given player id. Any id other than the one of
	 * player one yields the score of player two.
	 * 
	 * @param playerId
	 *            player id to get the score of
	 * @return the score of the given player id
	 */
	public Long getScoreByPlayerId(String playerId) {
		// Reads the fields directly, so playerOneId must be non-null. Unlike the current-player
		// helpers, the caller picks the player here.
		return (this.playerOneId.equals(playerId) ? this.playerOneScore : this.playerTwoScore);
	}

	/**
	 * Return the score of the other player in this match. Any id other than
	 * the one of player one yields the score of player one.
	 * 
	 * @param playerId
	 *            player id whose opponent's score is returned
	 * @return the score of the other player
	 */
	public Long getOtherPlayerScore(String playerId) {
		return (this.playerOneId.equals(playerId) ? this.playerTwoScore : this.playerOneScore);
	}

	
	/**
	 * Returns true if this match is finished, otherwise false.
	 * 
	 * @return true if this match is finished, otherwise false.
	 */
	public boolean isFinished() {
		RoundDto latestRound = getLatestRound();
		// This is the same test as isNewRound except on an empty list. It is therefore true after
		// every completed round until the next turn opens another.
		return (latestRound == null ? false : latestRound.isFinished());
	}
	
	/**
	 * Returns true if the "current" player of this match is actually the winner of the finished game.
	 * 
	 * @return true if the current player of this match is actually the winner, or false otherwise.
	 */
	public boolean wonGame() {
		// If the scores are equal, neither wonGame nor lostGame is true. All three results are
		// false while the match is not finished.
		return (isFinished() && getCurrentPlayerScore() > getOpponentScore());
	}

	/**
	 * Returns true (say the current player) of this match lost this game.
	 * 
	 * @return true if the current player of this match lost game.
	 * @see {@link MatchDto#wonGame()}
	 */
	public boolean lostGame() {
		return (isFinished() && getCurrentPlayerScore() < getOpponentScore());
	}

	/**
	 * Returns true if the current player (local player) and the opponent player of this
	 * finished match settled a tie game, which means they have the same score
	 * (including bonus) at the end of game, or false otherwise.
	 * 
	 * @return true if the current player (local player) and the opponent player of this
	 * finished match settled a tie game.
	 */
	public boolean tieGame() {
		// equals compares the Long values. Using == would compare object references.
		return (isFinished() && getCurrentPlayerScore().equals(getOpponentScore()));
	}

	public boolean isTrialMatch() {
		// Only the player-two slot is checked against the single-player marker.
		return (playerTwoId != null && playerTwoId.equals(PARTICIPANT_ID_SINGLE_PLAYER));
	}

	/**
	 * Returns an immutable copy of this {@link MatchDto}.
	 * 
	 * @return an immutable copy of this {@link MatchDto}.
	 */
	public ImmutableMatchDto cloneAsImmutable() {
		return new ImmutableMatchDto(this);
	}
	
	protected boolean isScoreCalcuatorSet() {
		return (this.scoreCalculator != null);
	}

	/**
	 * @param scoreCalculator the scoreCalculator to set
	 */
	private void setScoreCalculator(ScoreCalculator scoreCalculator) {
		this.scoreCalculator = scoreCalculator;
	}

}
