// Stand-in for the Play Games services API of its era (in-process, no network). The calls are
// made on Games.Leaderboards, which is the PlayGamesServer.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.Result;

public interface Leaderboards {

	interface SubmitScoreResult extends Result {
		ScoreSubmissionData getScoreData();
	}
}
