// Stand-in for BaseGameUtils' GameHelper (sign-in to Play Games), in-process, no network: signing
// in connects the api client as PlayGamesServer's device player. A turn-based match the app was
// launched with (a tapped match notification: Multiplayer.EXTRA_TURN_BASED_MATCH in the launch
// Intent) is handed over once, on the first connection after launch.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.PlayGamesServer;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity activity;
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private TurnBasedMatch turnBasedMatch;
	private boolean connectOnStart = true;

	/**
	 * clientsToUse is ignored here; BaseGameUtils' GameHelper builds its api client from these
	 * flags.
	 */
	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setMaxAutoSignInAttempts(int max) {
	}

	/** A user-initiated sign-in turns this on, a sign-out off. */
	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void onStart(Activity activity) {
		if (connectOnStart && !apiClient.isConnected()) {
			connect();
		}
	}

	public void onStop() {
		apiClient.disconnect();
	}

	/**
	 * A no-op here; BaseGameUtils uses it to finish a sign-in resolution.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

	public void beginUserInitiatedSignIn() {
		connectOnStart = true;
		connect();
	}

	public void signOut() {
		connectOnStart = false;
		apiClient.disconnect();
	}

	public TurnBasedMatch getTurnBasedMatch() {
		return turnBasedMatch;
	}

	public void clearTurnBasedMatch() {
		turnBasedMatch = null;
	}

	/**
	 * Runs synchronously and calls the listener before returning, where BaseGameUtils connects
	 * asynchronously.
	 */
	private void connect() {
		String player = PlayGamesServer.get().getDevicePlayer();
		if (player == null) {
			listener.onSignInFailed();
			return;
		}
		apiClient.connect(player);
		Intent launch = activity.getIntent();
		if (launch != null && launch.hasExtra(Multiplayer.EXTRA_TURN_BASED_MATCH)) {
			turnBasedMatch = launch.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
			launch.removeExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
		}
		listener.onSignInSucceeded();
	}
}
