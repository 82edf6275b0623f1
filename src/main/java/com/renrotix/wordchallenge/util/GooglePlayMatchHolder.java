/*
 * Holds the turn-based match currently in play and passes queries through to it, so other code can
 * reach match data, participants and ids through one shared object. updateMatch sets the match and
 * releaseCurrentMatch clears it to null. Every accessor except hasCurrentMatch reads through
 * currentMatch, so callers should check hasCurrentMatch first or they get a NullPointerException.
 */
package com.renrotix.wordchallenge.util;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.util.List;

public class GooglePlayMatchHolder {

	/**
	 * Null until updateMatch is called, and null again after releaseCurrentMatch.
	 */
	private TurnBasedMatch currentMatch;
	
	public void updateMatch(TurnBasedMatch match) {
		currentMatch = match;
	}
	
	public void releaseCurrentMatch() {
		currentMatch = null;
	}
	
	public TurnBasedMatch getCurrentMatch() {
		return currentMatch;
	}
	
	public boolean hasCurrentMatch() {
		return currentMatch != null;
	}

	public byte[] getMatchData() {
		return currentMatch.getData();
	}

	/**
	 * num is a position in the match's participant id list, starting at 0. An index outside that
	 * list fails in List.get.
	 */
	public String getParticipantId(int num) {
		return currentMatch.getParticipantIds().get(num);
	}

	public int countParticipants() {
		List<Participant> participants = currentMatch.getParticipants();
		return participants.size();
	}
	
	public Participant getParticipantById(String participantId) {
		return currentMatch.getParticipant(participantId);
	}

	/**
	 * Combines the participant lookup with reading its display name.
	 */
	public String getParticipantName(String participantId) {
		Participant participant = getParticipantById(participantId);
		return participant.getDisplayName();
	}

	public String getCreatorId() {
		return currentMatch.getCreatorId();
	}

	public String getMatchId() {
		return currentMatch.getMatchId();
	}

	/**
	 * Unlike the int overload, this one takes a player id and asks the match for the participant
	 * id that belongs to it.
	 */
	public String getParticipantId(String currentPlayerId) {
		return currentMatch.getParticipantId(currentPlayerId);
	}
	
	public List<String> getParticipantIds() {
		return currentMatch.getParticipantIds();
	}

	public boolean canRematch() {
		return currentMatch.canRematch();
	}
	
}
