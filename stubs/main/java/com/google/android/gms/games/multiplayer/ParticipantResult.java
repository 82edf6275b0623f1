// Stand-in for the Play Games services API of its era (in-process, no network).
package com.google.android.gms.games.multiplayer;

public class ParticipantResult {

	public static final int MATCH_RESULT_WIN = 0;
	public static final int MATCH_RESULT_LOSS = 1;
	public static final int MATCH_RESULT_TIE = 2;

	private final String participantId;
	private final int result;

	public ParticipantResult(String participantId, int result, int placing) {
		this.participantId = participantId;
		// placing is dropped here; Play Games keeps it and returns it from getPlacing.
		this.result = result;
	}

	public String getParticipantId() {
		return participantId;
	}

	public int getResult() {
		return result;
	}
}
