/*
 * Checks PendingResultFuture, which waits on a PendingResult and returns from get whether its
 * result check accepted the result. The first test drives a turn-based match through the
 * PlayGamesServer set up in the test and uses TurnTakingResult to update a GooglePlayMatchHolder.
 * The second shows that a timed get which runs out throws and leaves the future undone.
 */
package com.renrotix.wordchallenge.util.parallel;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.PlayGamesServer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer.UpdateMatchResult;
import com.renrotix.wordchallenge.util.GooglePlayMatchHolder;

public class PendingResultFutureTest {

	@Test
	public void aTurnCountsOnlyWhenTheServerTakesIt() throws Exception {
		// The server is reached through the static get(), so it is reset before this test adds
		// players.
		PlayGamesServer.reset();
		PlayGamesServer server = PlayGamesServer.get();
		server.addPlayer("a", "Ann");
		server.addPlayer("b", "Bob");
		GoogleApiClient ann = server.clientFor("a");
		// Ann creates a match inviting b; the next line looks up b's participant id in that match.
		TurnBasedMatch match = Games.TurnBasedMultiplayer.createMatch(ann,
				TurnBasedMatchConfig.builder().addInvitedPlayers(new ArrayList<String>(Arrays.asList("b"))).build()).await().getMatch();
		String bob = match.getParticipantId("b");
		GooglePlayMatchHolder holder = new GooglePlayMatchHolder();
		// The holder starts with the newly created match.
		holder.updateMatch(match);

		// Ann passes the turn to Bob with data {1}; TurnTakingResult accepts the result and stores
		// the updated match in the holder.
		PendingResultFuture<UpdateMatchResult> taken = new PendingResultFuture<UpdateMatchResult>(new TurnTakingResult(holder),
				Games.TurnBasedMultiplayer.takeTurn(ann, match.getMatchId(), new byte[] { 1 }, bob));
		assertTrue(taken.get());
		assertArrayEquals(new byte[] { 1 }, holder.getMatchData());

		// now it is Bob's turn: the server refuses and the holder keeps its match
		TurnBasedMatch held = holder.getCurrentMatch();
		PendingResultFuture<UpdateMatchResult> refused = new PendingResultFuture<UpdateMatchResult>(new TurnTakingResult(holder),
				Games.TurnBasedMultiplayer.takeTurn(ann, match.getMatchId(), new byte[] { 2 }, bob));
		// Ann tries a second turn while it is Bob's, so the check rejects the result and the timed
		// get returns false.
		assertFalse(refused.get(1, TimeUnit.SECONDS));
		// The refused turn leaves the same match instance in the holder.
		assertSame(held, holder.getCurrentMatch());
	}

	@Test
	public void aTimedGetThatRunsOutThrowsAndStaysUndone() throws Exception {
		// The result carries a STATUS_TIMEOUT status, and the check accepts any result.
		Result timedOut = () -> new Status(GamesStatusCodes.STATUS_TIMEOUT);
		PendingResultFuture<Result> future = new PendingResultFuture<Result>(result -> true, new PendingResult<Result>(timedOut));
		try {
			// A 1 ms wait runs out, so get throws TimeoutException instead of returning the
			// check's answer.
			future.get(1, TimeUnit.MILLISECONDS);
			fail();
		} catch (TimeoutException expected) {
		}
		assertFalse(future.isDone());
	}
}
