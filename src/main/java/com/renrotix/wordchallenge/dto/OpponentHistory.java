package com.renrotix.wordchallenge.dto;

import java.util.Date;

/**
 * Win, loss and tie counts against one opponent, plus the date of the last match. Identity rests
 * on the opponent id alone.
 */
public class OpponentHistory {
	private String opponentPlayerId;
	private int numWonGames;
	private int numTieGames;
	private int numLostGames;
	private Date lastDuel;
	
	/**
	 * CTOR of {@link OpponentHistory}.
	 * 
	 * @param opponentPlayerId
	 */
	public OpponentHistory(String opponentPlayerId) {
		this.opponentPlayerId = opponentPlayerId;
		this.numWonGames = 0;
		this.numLostGames = 0;
		this.numTieGames = 0;
		this.lastDuel = null;
	}
	
	/**
	 * Creates a deep copy of the passed {@link OpponentHistory}.
	 * 
	 * @param toCopy {@link OpponentHistory} that should be copied.
	 */
	public OpponentHistory(OpponentHistory toCopy) {
		this.opponentPlayerId = toCopy.opponentPlayerId;
		this.numWonGames = toCopy.numWonGames;
		this.numTieGames = toCopy.numTieGames;
		this.numLostGames = toCopy.numLostGames;
		// Date is mutable, so the copy gets its own instance. A null date stays null.
		if(toCopy.lastDuel != null) {
			this.lastDuel = new Date(toCopy.lastDuel.getTime());
		}
	}

	/**
	 * @return the opponentPlayerId
	 */
	public String getOpponentPlayerId() {
		return opponentPlayerId;
	}

	/**
	 * Increments the number of won games of this opponent history plus the given increment and 
	 * sets the lastDuel to the given matchDate.
	 * 
	 * @param matchDate the lastDuel to set
	 * @param increment the value of which the number of won games should be incremented.
	 */
	public void incrementWonGame(Date matchDate, int increment) {
		// Any int is added as is, including zero or negative values. lastDuel is replaced even
		// when matchDate is older, and the given Date object is stored without a copy.
		this.numWonGames += increment;
		this.lastDuel = matchDate;
	}
	
	/**
	 * Increments the number of won games of this opponent history by 1 and 
	 * sets the lastDuel to the given matchDate.
	 * 
	 * @param matchDate the lastDuel to set
	 */
	public void incrementWonGame(Date matchDate) {
		this.incrementWonGame(matchDate, 1);
	}

	/**
	 * Increments the number of lost games of this opponent history plus the given increment and 
	 * sets the lastDuel to the given matchDate.
	 * 
	 * @param matchDate the lastDuel to set
	 * @param increment the value of which the number of lost games should be incremented.
	 */
	public void incrementLostGame(Date matchDate, int increment) {
		this.numLostGames += increment;
		this.lastDuel = matchDate;
	}

	/**
	 * Increments the number of lost games of this opponent history by 1 and 
	 * sets the lastDuel to the given matchDate.
	 * 
	 * @param matchDate the lastDuel to set
	 */
	public void incrementLostGame(Date matchDate) {
		this.incrementLostGame(matchDate, 1);
	}

	/**
	 * Increments the number of tie games of this opponent history plus the given increment and 
	 * sets the lastDuel to the given matchDate.
	 * 
	 * @param matchDate the lastDuel to set
	 * @param increment the value of which the number of tie games should be incremented.
	 */
	public void incrementTieGame(Date matchDate, int increment) {
		this.numTieGames += increment;
		this.lastDuel = matchDate;
	}

	/**
	 * Increments the number of tie games of this opponent history by 1 and 
	 * sets the lastDuel to the given matchDate.
	 * 
	 * @param matchDate the lastDuel to set
	 */
	public void incrementTieGame(Date matchDate) {
		this.incrementTieGame(matchDate, 1);
	}

	/**
	 * @return the numWonGames
	 */
	public int getNumberOfWonGames() {
		return numWonGames;
	}
	
	/**
	 * @return the numLostGames
	 */
	public int getNumberOfLostGames() {
		return numLostGames;
	}
	
	/**
	 * @return the numTieGames
	 */
	public int getNumberOfTieGames() {
		return numTieGames;
	}
	
	/**
	 * @return the total number of games
	 */
	public int getTotalNumberOfGames() {
		return (numWonGames + numLostGames + numTieGames);
	}

	/**
	 * @return the lastDuel
	 */
	public Date getLastDuel() {
		return lastDuel;
	}

	/**
	 * Only the opponent id is hashed, which matches equals. Histories with different counts for
	 * the same opponent are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((opponentPlayerId == null) ? 0 : opponentPlayerId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OpponentHistory other = (OpponentHistory) obj;
		if (opponentPlayerId == null) {
			if (other.opponentPlayerId != null)
				return false;
		} else if (!opponentPlayerId.equals(other.opponentPlayerId))
			return false;
		return true;
	}
	
	/**
	 * Returns a union OpponentHistory of this {@link OpponentHistory} and the given <code>otherOpponentHistory</code>
	 * parameter meaning that each counter of the new instance takes the larger value of both. The last duel date 
	 * will be overwritten by the date of the most recent match. If this instance and the given 
	 * <code>otherOpponentHistory</code> does not have the same opponentPlayerId, null is returned.
	 * 
	 * @param otherOpponentHistory opponent history to union with
	 * @return the union {@link OpponentHistory} or null if opponentPlayerIds of OpponentHistories are not the same.
	 */
	public OpponentHistory unionWith(OpponentHistory otherOpponentHistory) {
		OpponentHistory union = null;
		// With nothing to merge, the result is a plain copy.
		if(otherOpponentHistory == null) {
			union = new OpponentHistory(this);
		} else if(!this.opponentPlayerId.equals(otherOpponentHistory.opponentPlayerId)) {
			union = null;
		} else {
			union = new OpponentHistory(this);
			// The later of the two dates is kept, copied so the union shares no Date with its
			// inputs.
			if(otherOpponentHistory.lastDuel != null
					&& (union.lastDuel == null || union.lastDuel.before(otherOpponentHistory.lastDuel))) {
				union.lastDuel = new Date(otherOpponentHistory.lastDuel.getTime());
			}
			// Each counter takes the larger value rather than the sum, so merging two copies of
			// one history does not double it. For example, won 3 and 5 with lost 2 and 1 gives won
			// 5 and lost 2.
			if(union.numLostGames < otherOpponentHistory.numLostGames) {
				union.numLostGames = otherOpponentHistory.numLostGames;
			}
			if(union.numTieGames < otherOpponentHistory.numTieGames) {
				union.numTieGames = otherOpponentHistory.numTieGames;
			}
			if(union.numWonGames < otherOpponentHistory.numWonGames) {
				union.numWonGames = otherOpponentHistory.numWonGames;
			}
				   
		}
		return union;
	}

	/**
	 * Get the number of total games played by us and the opponent in {@link OpponentHistory}.
	 * Same as {@link OpponentHistory#getTotalNumberOfGames()}.
	 * 
	 * @return number of totally played games in this {@link OpponentHistory}.
	 */
	public int getNumberOfTotalGames() {
		return (numLostGames + numTieGames + numWonGames);
	}

}
