// Stand-in for the Play Games services API of its era (in-process, no network).
package com.google.android.gms.games;

import java.util.List;

public class PlayerBuffer {

	private final List<Player> players;

	public PlayerBuffer(List<Player> players) {
		this.players = players;
	}

	public int getCount() {
		return players.size();
	}

	public Player get(int position) {
		return players.get(position);
	}

	/**
	 * Does nothing here, while the real buffer frees its data.
	 */
	public void close() {
	}
}
