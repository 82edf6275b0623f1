/*
 * Checks that UserDataLoaderFuture returns the signed-in player's HistoryDto, stored compressed
 * under app-state key 0, and returns an empty history when the player has none. The results are
 * compared through their JSON.
 */
package com.renrotix.wordchallenge.util.parallel;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.games.PlayGamesServer;
import com.google.example.games.basegameutils.GameHelper;
import com.renrotix.wordchallenge.dto.HistoryDto;

public class UserDataLoaderFutureTest {

	/**
	 * Registers the player on the server and connects the helper's client as that player.
	 */
	private static GameHelper signedIn(String playerId) {
		PlayGamesServer.get().addPlayer(playerId, playerId);
		GameHelper helper = new GameHelper(null, 0);
		helper.getApiClient().connect(playerId);
		return helper;
	}

	@Test
	public void loadsTheStoredHistoryOrStartsAnEmptyOne() throws Exception {
		PlayGamesServer.reset();
		GameHelper stored = signedIn("a");
		HistoryDto history = new HistoryDto();
		history.incrementWonGames("b", new Date(0));
		history.incrementLostGames("c", new Date(0));
		// Stores the history's compressed bytes under key 0 for player a.
		AppStateManager.update(stored.getApiClient(), 0, history.toCompressedByteArray());
		UserDataLoaderFuture future = new UserDataLoaderFuture(stored);
		// Starts the load before get is called.
		future.preloadUserData();
		assertEquals(history.toJson(), future.get().toJson());

		// Player "new" has nothing stored, so the result equals an empty history; get is expected
		// to work here without a preload.
		assertEquals(new HistoryDto().toJson(), new UserDataLoaderFuture(signedIn("new")).get().toJson());
	}
}
