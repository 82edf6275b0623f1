// Stand-in for the Play Games services API of its era (in-process, no network): the extras of the
// Google screens' answers.
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
	/** Inbox answer: the picked TurnBasedMatch. */
	String EXTRA_TURN_BASED_MATCH = "turn_based_match";
	/** Select-opponents answer: int, auto-match players wanted (0 or absent: none). */
	String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
}
