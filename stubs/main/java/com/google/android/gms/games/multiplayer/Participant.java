// Stand-in for the Play Games services API of its era (in-process, no network): a player's seat in
// a turn-based match, with the result once the match is finished.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Participant {

	private final String participantId;
	private final Player player;
	private final ParticipantResult result;

	public Participant(String participantId, Player player, ParticipantResult result) {
		this.participantId = participantId;
		this.player = player;
		this.result = result;
	}

	public String getParticipantId() {
		return participantId;
	}

	public Player getPlayer() {
		return player;
	}

	public String getDisplayName() {
		// With no Player this throws; Play Games returns a generic name instead.
		return player.getDisplayName();
	}

	public ParticipantResult getResult() {
		return result;
	}
}
