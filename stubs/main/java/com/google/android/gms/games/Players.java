// Stand-in for the Play Games services API of its era (in-process, no network). The calls are
// made on Games.Players, which is the PlayGamesServer.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;

public interface Players {

	interface LoadPlayersResult extends Result {
		PlayerBuffer getPlayers();
	}
}
