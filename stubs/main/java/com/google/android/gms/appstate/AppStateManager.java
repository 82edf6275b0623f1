// Stand-in for the AppState cloud-save API of its era (in-process, no network): the slots are kept
// by PlayGamesServer per player. One device writes them, so no conflict ever arises.
package com.google.android.gms.appstate;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.PlayGamesServer;

public final class AppStateManager {

	public interface StateResult extends Result {
		StateLoadedResult getLoadedResult();

		StateConflictResult getConflictResult();
	}

	public interface StateLoadedResult {
		/** null when the slot holds nothing. */
		byte[] getLocalData();

		void release();
	}

	public interface StateConflictResult {
		int getStateKey();

		String getResolvedVersion();

		byte[] getLocalData();

		byte[] getServerData();
	}

	public static PendingResult<StateResult> load(GoogleApiClient apiClient, int stateKey) {
		return PlayGamesServer.get().loadState(apiClient, stateKey);
	}

	/** Throws IllegalStateException when data exceeds PlayGamesServer.STATE_SIZE. */
	public static void update(GoogleApiClient apiClient, int stateKey, byte[] data) {
		PlayGamesServer.get().updateState(apiClient, stateKey, data);
	}

	public static PendingResult<StateResult> resolve(GoogleApiClient apiClient, int stateKey, String resolvedVersion, byte[] resolvedData) {
		// resolvedVersion is ignored here, while the real API uses it to settle a detected
		// conflict; this stub just overwrites the slot and reloads it.
		update(apiClient, stateKey, resolvedData);
		return load(apiClient, stateKey);
	}
}
