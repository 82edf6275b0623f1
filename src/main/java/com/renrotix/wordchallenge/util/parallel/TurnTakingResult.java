/*
 * Reports whether a turn-based match update succeeded. On STATUS_OK it also passes the returned
 * match to the holder's updateMatch.
 */
package com.renrotix.wordchallenge.util.parallel;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.renrotix.wordchallenge.util.GooglePlayMatchHolder;

public class TurnTakingResult implements BooleanComputation<TurnBasedMultiplayer.UpdateMatchResult> {

    private GooglePlayMatchHolder matchHolder;

    public TurnTakingResult(GooglePlayMatchHolder matchHolder) {
        this.matchHolder = matchHolder;
    }

    @Override
    public boolean computeResult(TurnBasedMultiplayer.UpdateMatchResult asynchronousResult) {
        // Any status other than STATUS_OK yields false and leaves the holder untouched.
        int status = asynchronousResult.getStatus().getStatusCode();
        if (status == GamesStatusCodes.STATUS_OK) {
            matchHolder.updateMatch(asynchronousResult.getMatch());
        }
        return status == GamesStatusCodes.STATUS_OK;
    }
}
