/*
 * Stand-in for the Play Games services server (players, turn-based matches, invitations,
 * leaderboards, achievements, AppState slots), in-process, no network, empty at start. Games.* and
 * AppStateManager are this one server; every call answers at once with the status codes of
 * GamesStatusCodes. A call on a client that is not connected throws IllegalStateException.
 *
 * Test/device API:
 *   get(), reset()                      the one server; reset() empties it
 *   addPlayer(playerId, displayName)    a known player
 *   setDevicePlayer(playerId)           the player GameHelper signs in as (none: sign-in fails)
 *   clientFor(playerId)                 a connected client of that player, to act as them through Games.*
 *   getMatches(viewerPlayerId)          the viewer's matches as the inbox lists them, newest first
 *   getBestScore(leaderboardId, playerId, span)  best of this day (0), week (1), all time (2); -1 if none
 *   isUnlocked(achievementId, playerId), getSteps(achievementId, playerId)
 *   getState(playerId, key)             AppState slot content, null when empty
 *
 * The Google screens are Intents with their own actions; nothing is shown. What a person
 * picks comes back through the activity's onActivityResult (RESULT_OK):
 *   select opponents: Games.EXTRA_PLAYER_IDS, an ArrayList<String> of invited player ids (may be
 *     empty, never absent), and for auto-matching Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS and
 *     EXTRA_MAX_AUTOMATCH_PLAYERS (ints, 1 and 1);
 *   inbox: Multiplayer.EXTRA_TURN_BASED_MATCH, a match of getMatches(viewer).
 * Invitations reach the listeners registered on the invitee's clients when the turn first passes to them.
 * submitScore (unlike submitScoreImmediate) goes in a later batch: after the next immediate submission
 * or read-out.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.google.android.gms.games.GamesStatusCodes.*;
import static com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch.*;

public class PlayGamesServer {

	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	/** AppState slot size in bytes. */
	public static final int STATE_SIZE = 128 * 1024;

	private static final PlayGamesServer INSTANCE = new PlayGamesServer();

	private Map<String, Player> players;
	private String devicePlayer;
	private Map<String, TurnBasedMatch> matches;
	private int matchCount;
	private Map<GoogleApiClient, OnInvitationReceivedListener> invitationListeners;
	private Map<String, Long> bestScores;
	private List<Score> laterScores;
	private Set<String> unlocked;
	private Map<String, Integer> steps;
	private Map<String, byte[]> states;

	private PlayGamesServer() {
		clear();
	}

	public static PlayGamesServer get() {
		return INSTANCE;
	}

	public static void reset() {
		INSTANCE.clear();
	}

	private synchronized void clear() {
		players = new HashMap<>();
		devicePlayer = null;
		matches = new LinkedHashMap<>();
		matchCount = 0;
		invitationListeners = new LinkedHashMap<>();
		bestScores = new HashMap<>();
		laterScores = new ArrayList<>();
		unlocked = new HashSet<>();
		steps = new HashMap<>();
		states = new HashMap<>();
	}

	// Test/device API

	public synchronized Player addPlayer(String playerId, String displayName) {
		Player player = new Player(playerId, displayName);
		players.put(playerId, player);
		return player;
	}

	public synchronized void setDevicePlayer(String playerId) {
		devicePlayer = playerId;
	}

	public synchronized String getDevicePlayer() {
		return devicePlayer;
	}

	public synchronized GoogleApiClient clientFor(String playerId) {
		GoogleApiClient client = new GoogleApiClient();
		client.connect(playerId);
		me(client);
		return client;
	}

	public synchronized List<TurnBasedMatch> getMatches(String viewerPlayerId) {
		List<TurnBasedMatch> list = new ArrayList<>();
		for (TurnBasedMatch match : matches.values()) {
			if (match.getParticipantId(viewerPlayerId) != null) {
				list.add(0, match.viewedBy(viewerPlayerId));
			}
		}
		return list;
	}

	public synchronized long getBestScore(String leaderboardId, String playerId, int span) {
		postLaterScores();
		return bestScores.getOrDefault(scoreKey(leaderboardId, playerId, span), -1L);
	}

	public synchronized boolean isUnlocked(String achievementId, String playerId) {
		return unlocked.contains(achievementId + "/" + playerId);
	}

	public synchronized int getSteps(String achievementId, String playerId) {
		return steps.getOrDefault(achievementId + "/" + playerId, 0);
	}

	public synchronized byte[] getState(String playerId, int key) {
		return states.get(playerId + "/" + key);
	}

	// Games.Players

	public synchronized String getCurrentPlayerId(GoogleApiClient client) {
		return me(client).getPlayerId();
	}

	public synchronized Player getCurrentPlayer(GoogleApiClient client) {
		return me(client);
	}

	public synchronized PendingResult<Players.LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId) {
		me(client);
		Player player = players.get(playerId);
		Answer answer = new Answer(STATUS_OK);
		answer.players = new PlayerBuffer(player == null ? List.of() : List.of(player));
		return new PendingResult<>(answer);
	}

	// Games.Leaderboards

	public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		laterScores.add(new Score(leaderboardId, me(client).getPlayerId(), score));
	}

	public synchronized PendingResult<Leaderboards.SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
		Answer answer = new Answer(STATUS_OK);
		answer.scoreData = post(new Score(leaderboardId, me(client).getPlayerId(), score));
		postLaterScores();
		return new PendingResult<>(answer);
	}

	public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		me(client);
		return new Intent(ACTION_LEADERBOARD);
	}

	private record Score(String leaderboardId, String playerId, long score) {
	}

	private void postLaterScores() {
		for (Score score : laterScores) {
			post(score);
		}
		laterScores.clear();
	}

	private ScoreSubmissionData post(Score score) {
		ScoreSubmissionData.Result[] results = new ScoreSubmissionData.Result[3];
		for (int span = 0; span < 3; span++) {
			String key = scoreKey(score.leaderboardId, score.playerId, span);
			// A larger score always counts as the better one here, while a real leaderboard can be
			// set to rank smaller scores first.
			boolean newBest = !bestScores.containsKey(key) || score.score > bestScores.get(key);
			if (newBest) {
				bestScores.put(key, score.score);
			}
			results[span] = new ScoreSubmissionData.Result(newBest);
		}
		return new ScoreSubmissionData(results);
	}

	/** Daily and weekly bests count within the current day and week (from Monday). */
	private static String scoreKey(String leaderboardId, String playerId, int span) {
		// The periods follow the device's local date, while the real service times them on its own
		// clock. Weeks start on Monday: epoch day 0 was a Thursday, so day + 3 puts Monday on a
		// multiple of 7. Day 4 (a Monday) and day 10 (a Sunday) both give period 1, and day 11
		// gives period 2.
		long day = LocalDate.now().toEpochDay();
		long period = span == 0 ? day : span == 1 ? Math.floorDiv(day + 3, 7) : 0;
		return leaderboardId + "/" + playerId + "/" + span + "/" + period;
	}

	// Games.Achievements

	public synchronized void unlock(GoogleApiClient client, String achievementId) {
		unlocked.add(achievementId + "/" + me(client).getPlayerId());
	}

	public synchronized void increment(GoogleApiClient client, String achievementId, int numSteps) {
		steps.merge(achievementId + "/" + me(client).getPlayerId(), numSteps, Integer::sum);
	}

	public synchronized Intent getAchievementsIntent(GoogleApiClient client) {
		me(client);
		return new Intent(ACTION_ACHIEVEMENTS);
	}

	// Games.Invitations

	public synchronized void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		me(client);
		invitationListeners.put(client, listener);
	}

	// Games.TurnBasedMultiplayer

	public synchronized Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
		me(client);
		// minPlayers, maxPlayers and allowAutomatch are ignored and the intent carries no extras,
		// while the real one passes them to the opponent picker. A test must therefore put the
		// picked players and auto-match counts in the answer itself.
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
	}

	public synchronized Intent getInboxIntent(GoogleApiClient client) {
		me(client);
		return new Intent("com.google.android.gms.games.SHOW_INBOX");
	}

	/**
	 * With auto-match criteria and no invitee, joins the oldest match of another player whose turn
	 * waits for an auto-match player; else creates a match, the creator's turn first.
	 */
	public synchronized PendingResult<TurnBasedMultiplayer.InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
		Player me = me(client);
		Bundle criteria = config.getAutoMatchCriteria();
		if (config.getInvitedPlayerIds().length == 0 && criteria != null) {
			for (TurnBasedMatch match : matches.values()) {
				if (match.status == MATCH_STATUS_ACTIVE && match.autoMatchSlots > 0 && match.pendingParticipantId == null
						&& match.getParticipantId(me.getPlayerId()) == null) {
					match.autoMatchSlots--;
					match.pendingParticipantId = join(match, me);
					return new PendingResult<>(matchAnswer(STATUS_OK, match, me.getPlayerId()));
				}
			}
		}
		List<Player> invitees = new ArrayList<>();
		for (String playerId : config.getInvitedPlayerIds()) {
			if (!players.containsKey(playerId) || playerId.equals(me.getPlayerId())) {
				return new PendingResult<>(matchAnswer(STATUS_MATCH_ERROR_INVALID_PARTICIPANT_STATE, null, null));
			}
			invitees.add(players.get(playerId));
		}
		TurnBasedMatch match = newMatch(me, invitees);
		match.autoMatchSlots = criteria == null ? 0 : criteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
		return new PendingResult<>(matchAnswer(STATUS_OK, match, me.getPlayerId()));
	}

	/** pendingParticipantId null hands the turn to the next auto-match player. */
	public synchronized PendingResult<TurnBasedMultiplayer.UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId) {
		String me = me(client).getPlayerId();
		TurnBasedMatch match = matches.get(matchId);
		int code = check(match, me, false);
		if (code == STATUS_OK && (pendingParticipantId == null ? match.autoMatchSlots == 0 : match.getParticipant(pendingParticipantId) == null)) {
			code = STATUS_MATCH_ERROR_INVALID_PARTICIPANT_STATE;
		}
		if (code == STATUS_OK) {
			match.joined.add(match.getParticipantId(me));
			match.data = matchData;
			match.pendingParticipantId = pendingParticipantId;
			invite(match, pendingParticipantId);
		}
		return new PendingResult<>(matchAnswer(code, match, me));
	}

	public PendingResult<TurnBasedMultiplayer.UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
		return finishMatch(client, matchId, null, new ArrayList<ParticipantResult>());
	}

	/**
	 * The participant whose turn it is ends the match (null data keeps the data); the others then
	 * see it complete with their turn, until each finishes too.
	 */
	public synchronized PendingResult<TurnBasedMultiplayer.UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData, List<ParticipantResult> results) {
		String me = me(client).getPlayerId();
		TurnBasedMatch match = matches.get(matchId);
		int code = check(match, me, true);
		for (int i = 0; code == STATUS_OK && i < results.size(); i++) {
			if (match.getParticipant(results.get(i).getParticipantId()) == null) {
				code = STATUS_MATCH_ERROR_INVALID_MATCH_RESULTS;
			}
		}
		if (code == STATUS_OK) {
			if (matchData != null) {
				match.data = matchData;
			}
			for (ParticipantResult result : results) {
				Participant participant = match.getParticipant(result.getParticipantId());
				match.participants.set(match.participants.indexOf(participant),
						new Participant(participant.getParticipantId(), participant.getPlayer(), result));
			}
			match.status = MATCH_STATUS_COMPLETE;
			match.pendingParticipantId = null;
			match.joined.add(match.getParticipantId(me));
			match.finished.add(match.getParticipantId(me));
		}
		return new PendingResult<>(matchAnswer(code, match, me));
	}

	/** Any participant may cancel (or decline) an active match. */
	public synchronized PendingResult<TurnBasedMultiplayer.CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId) {
		String me = me(client).getPlayerId();
		TurnBasedMatch match = matches.get(matchId);
		Answer answer = new Answer(match == null ? STATUS_MATCH_NOT_FOUND : match.getParticipantId(me) == null ? STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION
				: match.status != MATCH_STATUS_ACTIVE ? STATUS_MATCH_ERROR_INACTIVE_MATCH : STATUS_OK);
		if (answer.getStatus().getStatusCode() == STATUS_OK) {
			match.status = MATCH_STATUS_CANCELED;
			match.pendingParticipantId = null;
		}
		answer.matchId = matchId;
		return new PendingResult<>(answer);
	}

	/** A new match with the same players, the caller first; once per completed match. */
	public synchronized PendingResult<TurnBasedMultiplayer.InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
		Player me = me(client);
		TurnBasedMatch match = matches.get(matchId);
		int code = match == null ? STATUS_MATCH_NOT_FOUND : match.getParticipantId(me.getPlayerId()) == null ? STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION
				: match.rematchId != null ? STATUS_MATCH_ERROR_ALREADY_REMATCHED : match.status != MATCH_STATUS_COMPLETE ? STATUS_MATCH_ERROR_INVALID_MATCH_STATE : STATUS_OK;
		if (code != STATUS_OK) {
			return new PendingResult<>(matchAnswer(code, null, null));
		}
		List<Player> others = new ArrayList<>();
		for (Participant participant : match.participants) {
			if (participant.getPlayer() != null && !participant.getPlayer().getPlayerId().equals(me.getPlayerId())) {
				others.add(participant.getPlayer());
			}
		}
		TurnBasedMatch rematch = newMatch(me, others);
		match.rematchId = rematch.matchId;
		return new PendingResult<>(matchAnswer(STATUS_OK, rematch, me.getPlayerId()));
	}

	private TurnBasedMatch newMatch(Player creator, List<Player> invitees) {
		TurnBasedMatch match = new TurnBasedMatch();
		match.matchId = "match" + (++matchCount);
		match.creationTimestamp = System.currentTimeMillis();
		match.creatorId = join(match, creator);
		match.pendingParticipantId = match.creatorId;
		for (Player invitee : invitees) {
			match.participants.add(new Participant("p" + (match.participants.size() + 1), invitee, null));
		}
		matches.put(match.matchId, match);
		return match;
	}

	private String join(TurnBasedMatch match, Player player) {
		String participantId = "p" + (match.participants.size() + 1);
		match.participants.add(new Participant(participantId, player, null));
		match.joined.add(participantId);
		return participantId;
	}

	/** 0 when the player may act on the match now; finishing also a completed match not yet finished by them. */
	private int check(TurnBasedMatch match, String playerId, boolean finishing) {
		if (match == null) {
			return STATUS_MATCH_NOT_FOUND;
		}
		String participantId = match.getParticipantId(playerId);
		if (participantId == null) {
			return STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION;
		}
		if (match.status == MATCH_STATUS_ACTIVE) {
			return participantId.equals(match.pendingParticipantId) ? STATUS_OK : STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION;
		}
		return finishing && match.status == MATCH_STATUS_COMPLETE && !match.finished.contains(participantId) ? STATUS_OK : STATUS_MATCH_ERROR_INACTIVE_MATCH;
	}

	/** Tells an invitee's listeners when the turn first reaches them. */
	private void invite(TurnBasedMatch match, String participantId) {
		Participant invitee = match.getParticipant(participantId);
		if (invitee == null || match.joined.contains(participantId)) {
			return;
		}
		Invitation invitation = new Invitation(match.getParticipant(match.creatorId));
		for (Map.Entry<GoogleApiClient, OnInvitationReceivedListener> entry : invitationListeners.entrySet()) {
			if (invitee.getPlayer().getPlayerId().equals(entry.getKey().getPlayerId())) {
				entry.getValue().onInvitationReceived(invitation);
			}
		}
	}

	private Answer matchAnswer(int code, TurnBasedMatch match, String viewerPlayerId) {
		Answer answer = new Answer(code);
		answer.match = match == null ? null : match.viewedBy(viewerPlayerId);
		return answer;
	}

	// AppStateManager

	public synchronized PendingResult<AppStateManager.StateResult> loadState(GoogleApiClient client, int key) {
		byte[] data = states.get(me(client).getPlayerId() + "/" + key);
		Answer answer = new Answer(STATUS_OK);
		answer.data = data == null ? null : data.clone();
		return new PendingResult<>(answer);
	}

	public synchronized void updateState(GoogleApiClient client, int key, byte[] data) {
		String slot = me(client).getPlayerId() + "/" + key;
		if (data.length > STATE_SIZE) {
			throw new IllegalStateException("State data of " + data.length + " bytes exceeds the slot size of " + STATE_SIZE);
		}
		states.put(slot, data.clone());
	}

	private Player me(GoogleApiClient client) {
		// A connected client whose player was never added with addPlayer is also rejected as not
		// connected, which the real API has no notion of.
		Player player = client.isConnected() ? players.get(client.getPlayerId()) : null;
		if (player == null) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return player;
	}

	/** One answer type for every result the server gives. */
	private static class Answer implements TurnBasedMultiplayer.InitiateMatchResult, TurnBasedMultiplayer.UpdateMatchResult,
			TurnBasedMultiplayer.CancelMatchResult, Players.LoadPlayersResult, Leaderboards.SubmitScoreResult,
			AppStateManager.StateResult, AppStateManager.StateLoadedResult {
		private final Status status;
		private TurnBasedMatch match;
		private String matchId;
		private PlayerBuffer players;
		private ScoreSubmissionData scoreData;
		private byte[] data;

		Answer(int statusCode) {
			status = new Status(statusCode);
		}

		@Override
		public Status getStatus() {
			return status;
		}

		@Override
		public TurnBasedMatch getMatch() {
			return match;
		}

		@Override
		public String getMatchId() {
			return matchId;
		}

		@Override
		public PlayerBuffer getPlayers() {
			return players;
		}

		@Override
		public ScoreSubmissionData getScoreData() {
			return scoreData;
		}

		@Override
		public AppStateManager.StateLoadedResult getLoadedResult() {
			return this;
		}

		@Override
		public AppStateManager.StateConflictResult getConflictResult() {
			return null;
		}

		@Override
		public byte[] getLocalData() {
			return data;
		}

		@Override
		public void release() {
		}
	}
}
