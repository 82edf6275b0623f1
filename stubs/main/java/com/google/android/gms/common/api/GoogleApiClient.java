// Stand-in for the Play Games services API of its era (in-process, no network): a client is bound
// to one player of com.google.android.gms.games.PlayGamesServer while connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {

	private volatile String playerId;

	public boolean isConnected() {
		return playerId != null;
	}

	public String getPlayerId() {
		return playerId;
	}

	/**
	 * Connects at once to the given player, while the real connect() takes no player and reports
	 * back later.
	 */
	public void connect(String playerId) {
		this.playerId = playerId;
	}

	public void disconnect() {
		playerId = null;
	}
}
