// Stand-in for the Play Games services API of its era (in-process, no network): a player of PlayGamesServer.
package com.google.android.gms.games;

public class Player {

	private final String playerId;
	private final String displayName;

	public Player(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
