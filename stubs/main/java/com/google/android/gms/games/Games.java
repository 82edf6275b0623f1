// Stand-in for the Play Games services API of its era (in-process, no network): every Games.* API
// is the one PlayGamesServer.
package com.google.android.gms.games;

public final class Games {

	/** Select-opponents answer: ArrayList<String> of the invited player ids. */
	public static final String EXTRA_PLAYER_IDS = "players";

	public static final PlayGamesServer Players = PlayGamesServer.get();
	public static final PlayGamesServer Leaderboards = PlayGamesServer.get();
	public static final PlayGamesServer Achievements = PlayGamesServer.get();
	public static final PlayGamesServer Invitations = PlayGamesServer.get();
	public static final PlayGamesServer TurnBasedMultiplayer = PlayGamesServer.get();
}
