// Stand-in for the Play Games services API of its era (in-process, no network): a turn-based match
// of PlayGamesServer. The server keeps the master copy; callers get copies as one player sees them.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.PlayGamesServer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TurnBasedMatch implements Parcelable, Cloneable {

	public static final int MATCH_STATUS_ACTIVE = 1;
	public static final int MATCH_STATUS_COMPLETE = 2;
	public static final int MATCH_STATUS_CANCELED = 4;

	public static final int MATCH_TURN_STATUS_INVITED = 0;
	public static final int MATCH_TURN_STATUS_MY_TURN = 1;
	public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
	public static final int MATCH_TURN_STATUS_COMPLETE = 3;

	// State written by PlayGamesServer. pendingParticipantId null: the turn waits for an auto-match
	// player (autoMatchSlots open seats) or the match is over. joined: participants who have joined
	// or acted, finished: who has finished a completed match.
	public String matchId, creatorId, pendingParticipantId, rematchId, viewerPlayerId;
	public byte[] data;
	/**
	 * No auto-matching status exists here, so a match waiting for an auto-match player stays
	 * ACTIVE; Play Games reports MATCH_STATUS_AUTO_MATCHING for it.
	 */
	public int status = MATCH_STATUS_ACTIVE, turnStatus, autoMatchSlots;
	public long creationTimestamp;
	public List<Participant> participants = new ArrayList<Participant>();
	public Set<String> joined = new HashSet<String>(), finished = new HashSet<String>();

	/** A copy as the given player sees it. */
	public TurnBasedMatch viewedBy(String playerId) {
		TurnBasedMatch view;
		try {
			view = (TurnBasedMatch) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		String me = getParticipantId(playerId);
		view.viewerPlayerId = playerId;
		view.data = data == null ? null : data.clone();
		view.participants = new ArrayList<Participant>(participants);
		view.joined = new HashSet<String>(joined);
		view.finished = new HashSet<String>(finished);
		if (status != MATCH_STATUS_ACTIVE) {
			view.turnStatus = status == MATCH_STATUS_COMPLETE && !finished.contains(me) ? MATCH_TURN_STATUS_MY_TURN : MATCH_TURN_STATUS_COMPLETE;
		} else {
			view.turnStatus = me != null && me.equals(pendingParticipantId) ? MATCH_TURN_STATUS_MY_TURN
					: joined.contains(me) ? MATCH_TURN_STATUS_THEIR_TURN : MATCH_TURN_STATUS_INVITED;
		}
		return view;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public byte[] getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	public int getTurnStatus() {
		return turnStatus;
	}

	public long getCreationTimestamp() {
		return creationTimestamp;
	}

	public boolean canRematch() {
		return status == MATCH_STATUS_COMPLETE && rematchId == null;
	}

	public List<Participant> getParticipants() {
		return participants;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (Participant participant : participants) {
			ids.add(participant.getParticipantId());
		}
		return ids;
	}

	public Participant getParticipant(String participantId) {
		for (Participant participant : participants) {
			if (participant.getParticipantId().equals(participantId)) {
				return participant;
			}
		}
		// An unknown id gives null in this stub; Play Games throws IllegalStateException instead.
		return null;
	}

	public String getParticipantId(String playerId) {
		for (Participant participant : participants) {
			if (participant.getPlayer() != null && participant.getPlayer().getPlayerId().equals(playerId)) {
				return participant.getParticipantId();
			}
		}
		return null;
	}

	// In-process only: a parcel names the match and its viewer, and is read back from the server.
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(matchId);
		out.writeString(viewerPlayerId);
	}

	public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {
		@Override
		public TurnBasedMatch createFromParcel(Parcel in) {
			String id = in.readString();
			for (TurnBasedMatch match : PlayGamesServer.get().getMatches(in.readString())) {
				if (match.getMatchId().equals(id)) {
					return match;
				}
			}
			// A match the server does not list for that viewer comes back null; Play Games parcels
			// the whole match, so no lookup is involved.
			return null;
		}

		@Override
		public TurnBasedMatch[] newArray(int size) {
			return new TurnBasedMatch[size];
		}
	};
}
