// Stand-in for the Play Games services API of its era (in-process, no network).
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builder gathers invited ids across addInvitedPlayers calls and an auto-match Bundle; build
 * copies the ids into a new array.
 */
public final class TurnBasedMatchConfig {

	private final String[] invitedPlayerIds;
	private final Bundle autoMatchCriteria;

	private TurnBasedMatchConfig(String[] invitedPlayerIds, Bundle autoMatchCriteria) {
		this.invitedPlayerIds = invitedPlayerIds;
		this.autoMatchCriteria = autoMatchCriteria;
	}

	public static Builder builder() {
		return new Builder();
	}

	public String[] getInvitedPlayerIds() {
		return invitedPlayerIds;
	}

	public Bundle getAutoMatchCriteria() {
		return autoMatchCriteria;
	}

	public static final class Builder {
		private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();
		private Bundle autoMatchCriteria;

		public Builder addInvitedPlayers(ArrayList<String> playerIds) {
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			this.autoMatchCriteria = autoMatchCriteria;
			return this;
		}

		public TurnBasedMatchConfig build() {
			return new TurnBasedMatchConfig(invitedPlayerIds.toArray(new String[0]), autoMatchCriteria);
		}
	}
}
