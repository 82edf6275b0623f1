// Stand-in for the Play Games services API of its era (in-process, no network): an invitation to a
// turn-based match of PlayGamesServer.
package com.google.android.gms.games.multiplayer;

public class Invitation {

	private final Participant inviter;

	public Invitation(Participant inviter) {
		this.inviter = inviter;
	}

	public Participant getInviter() {
		return inviter;
	}
}
