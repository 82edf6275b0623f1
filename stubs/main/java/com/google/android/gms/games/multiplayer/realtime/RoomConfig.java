// Stand-in for the Play Games services API of its era (in-process, no network): only the
// auto-match criteria the turn-based matches use.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

public final class RoomConfig {

	/** PlayGamesServer matches no roles, so only bitmask 0 (no restriction) is meant. */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		// exclusiveBitMask is not stored, unlike Play Games, which puts it in the bundle too.
		return criteria;
	}
}
