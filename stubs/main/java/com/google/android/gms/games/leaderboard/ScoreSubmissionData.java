// Stand-in for the Play Games services API of its era (in-process, no network): the outcome of a
// score submission per time span (0 daily, 1 weekly, 2 all-time).
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {

	private final Result[] results;

	public ScoreSubmissionData(Result[] results) {
		this.results = results;
	}

	public Result getScoreResult(int timeSpan) {
		return results[timeSpan];
	}

	public static final class Result {
		/**
		 * Only newBest is kept, while the real result also carries the raw and formatted score.
		 */
		public final boolean newBest;

		public Result(boolean newBest) {
			this.newBest = newBest;
		}
	}
}
