/*
 * Looks up a player's display name through the Games Players API, blocking the calling thread in
 * get until the load completes. The first outcome is cached, so later get calls return it without
 * a new request. If the returned buffer holds no players, the name becomes "Anonymous".
 * Cancellation is not supported, and cancel and isCancelled always return false.
 */
package com.renrotix.wordchallenge.util.parallel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ResolvePlayerNameFuture implements Future<String> {

    private GoogleApiClient googleApiClient;
    private String playerId;
    private String playerName;
    private boolean isDone;


    public ResolvePlayerNameFuture(GoogleApiClient googleApiClient, String playerId) {
        this.googleApiClient = googleApiClient;
        this.playerId = playerId;
        this.isDone = false;
        this.playerName = null;
    }


    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public String get() throws InterruptedException, ExecutionException {
        if (isDone) {
            return playerName;
        }
        // Each uncached call issues a fresh loadPlayer request for the stored id.
        PendingResult<Players.LoadPlayersResult> pendingResult = Games.Players.loadPlayer(googleApiClient, playerId);
        Players.LoadPlayersResult loadPlayersResult = pendingResult.await();
        PlayerBuffer playerBuffer = loadPlayersResult.getPlayers();
        // The buffer is closed in finally on both the found and the empty path, after the name has
        // been copied out as a String. isDone is also set there, so if reading the buffer throws,
        // later calls return the still-null name.
        try {
            if(playerBuffer.getCount() != 0) {
                // Only the first entry in the buffer is read.
                Player player = playerBuffer.get(0);
                playerName = player.getDisplayName();
                return playerName;
            }
        } finally {
            playerBuffer.close();
            isDone = true;
        }
        // Reached only when the buffer was empty; this fallback name is cached like a real one.
        playerName = "Anonymous";
        return playerName;
    }

    @Override
    public String get(long timeout, TimeUnit unit) throws InterruptedException {
        if (isDone) {
            return playerName;
        }
        PendingResult<Players.LoadPlayersResult> pendingResult = Games.Players.loadPlayer(googleApiClient, playerId);
        Players.LoadPlayersResult loadPlayersResult = pendingResult.await(timeout, unit);
        PlayerBuffer playerBuffer = loadPlayersResult.getPlayers();
        try {
            if(playerBuffer.getCount() != 0) {
                Player player = playerBuffer.get(0);
                playerName = player.getDisplayName();
                return playerName;
            }
        } finally {
            playerBuffer.close();
            isDone = true;
        }
        playerName = "Anonymous";
        return playerName;
    }
}
