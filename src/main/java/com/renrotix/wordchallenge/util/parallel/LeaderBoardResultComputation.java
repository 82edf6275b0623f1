/*
 * Reduces a leaderboard score-submission result to one flag: true when the score data reports a
 * new best in any of the slots 0, 1 or 2. It matches the BooleanComputation shape, so a
 * PendingResultFuture can run it once the submission completes.
 */
package com.renrotix.wordchallenge.util.parallel;

import android.util.Log;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

public class LeaderBoardResultComputation implements BooleanComputation<Leaderboards.SubmitScoreResult> {
    @Override
    public boolean computeResult(Leaderboards.SubmitScoreResult asynchronousResult) {
        // Stays false when the score data is null or when reading it throws
        // IllegalArgumentException.
        boolean scoreSaved = false;
        try {
            ScoreSubmissionData scoreData = asynchronousResult.getScoreData();
            if(scoreData != null) {

                // Check if there is a new record on any of the three time spans
                if ((scoreData.getScoreResult(0) != null &&
                        scoreData.getScoreResult(0).newBest) ||
                        (scoreData.getScoreResult(1) != null &&
                                scoreData.getScoreResult(1).newBest)) {
                    scoreSaved = true;
                } else if (scoreData.getScoreResult(2) != null &&
                        scoreData.getScoreResult(2).newBest) {
                    scoreSaved = true;
                } else {
                    scoreSaved = false;
                }
            }

        } catch (IllegalArgumentException e) {
            Log.w("com.renrotix.wordchallenge.util.parallel.LeaderBoardResultComputation",
                    "failed to read SubmitScoreResult");
        }
        return scoreSaved;
    }
}
