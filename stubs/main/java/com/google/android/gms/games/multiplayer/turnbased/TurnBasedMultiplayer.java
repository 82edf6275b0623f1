// Stand-in for the Play Games services API of its era (in-process, no network). The calls are
// made on Games.TurnBasedMultiplayer, which is the PlayGamesServer.
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.api.Result;

public interface TurnBasedMultiplayer {

	interface InitiateMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	interface UpdateMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	interface CancelMatchResult extends Result {
		String getMatchId();
	}
}
