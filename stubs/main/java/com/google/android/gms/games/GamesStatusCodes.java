// Stand-in for the Play Games services API of its era (in-process, no network): the status codes
// PlayGamesServer answers and the timeout of a timed await (the numbers
// util/GoogleGameServiceGameStatusCodeLookup knows).
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	public static final int STATUS_TIMEOUT = 15;
	public static final int STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION = 6004;
	public static final int STATUS_MATCH_ERROR_INVALID_PARTICIPANT_STATE = 6500;
	public static final int STATUS_MATCH_ERROR_INACTIVE_MATCH = 6501;
	public static final int STATUS_MATCH_ERROR_INVALID_MATCH_STATE = 6502;
	public static final int STATUS_MATCH_ERROR_INVALID_MATCH_RESULTS = 6504;
	public static final int STATUS_MATCH_ERROR_ALREADY_REMATCHED = 6505;
	public static final int STATUS_MATCH_NOT_FOUND = 6506;
}
