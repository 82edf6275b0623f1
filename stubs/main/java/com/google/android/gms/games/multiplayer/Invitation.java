// Stand-in for the Play Games services API of its era (in-process, no network): an invitation to a
// turn-based match of PlayGamesServer.
package com.google.android.gms.games.multiplayer;

public class Invitation {

	private final Participant inviter;
	private final String invitationId;

	public Invitation(Participant inviter, String invitationId) {
		this.inviter = inviter;
		this.invitationId = invitationId;
	}

	public Participant getInviter() {
		return inviter;
	}

	public String getInvitationId() {
		return invitationId;
	}
}
