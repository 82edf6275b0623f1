/*
 * Connects the word game to Google Play Games services for sign-in, turn-based matches,
 * achievements, leaderboard scores and a per-player win/loss history kept in cloud app state.
 * Sign-in callbacks from GameHelper register an invitation toast, store the sign-in choice in
 * SharedPreferences, start loading the history and resume any match GameHelper holds.
 * handleNewMatch, handleContinueMatch and rematch load a match into the shared
 * GooglePlayMatchHolder, build or parse a MatchDto and move the WordChallengeGame between screens.
 * Results recorded before the history has loaded go into a temporary HistoryDto that is merged
 * into the next cloud save.
 */
package com.renrotix.wordchallenge.platform;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.example.games.basegameutils.GameHelper;
import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.WordChallengeGame;
import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.dto.MatchDto;
import com.renrotix.wordchallenge.util.GoogleGameServiceGameStatusCodeLookup;
import com.renrotix.wordchallenge.util.GooglePlayMatchHolder;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.util.parallel.LeaderBoardResultComputation;
import com.renrotix.wordchallenge.util.parallel.PendingResultFuture;
import com.renrotix.wordchallenge.util.parallel.UserDataLoaderFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Abstract because subclasses supply the concrete achievement hooks. Callers must run onCreate
 * before any achievement or history method, and setGame before any sign-in callback or match
 * handler, since those use the set and the game without null checks.
 */
public abstract class GooglePlayServiceConnector implements GamesServiceConnector, GameHelper.GameHelperListener {

	/**
	 * Preference key set to true on sign-in success and false on sign-out; isGooglePlusUsed reads
	 * it with false as default.
	 */
	public static final String USE_GOOGLE_PLUS = "useGooglePlus";
	/**
	 * AppStateManager slot key that tryUpdateHistoryOnCloud writes the compressed history to.
	 */
	public static final int CLOUD_STORE_STATE = 0;
	/**
	 * Number of update calls tryUpdateHistoryOnCloud makes before it gives up.
	 */
	private static final int MAX_ATTEMPTS_FOR_CLOUD_SAVE = 3;
	
	private GameHelper gameHelper;
	private AppInfo appInfo;
	private GooglePlayMatchHolder currentMatchHolder;
	
	private SharedPreferences sharedPreferences;
	private NativeScreenLauncher screenLauncher;
	private GoogleGameServiceGameStatusCodeLookup gameStatusCodeLookup;
	private ScoreCalculator scoreCalculator;
	private UserDataLoaderFuture userDataLoader;
	
	private WordChallengeGame game;
	
	/**
	 * Resource ids already unlocked by this instance, so unlockAchievement sends at most one
	 * unlock request per id; created in onCreate and not persisted.
	 */
	private Set<Integer> unlockedAchievements;
	protected Resources resources;
	/**
	 * Holds results recorded while the history is not available. It starts as an empty HistoryDto,
	 * so the first cloud save merges it and sets the field to null; getTempUserData recreates it
	 * on demand.
	 */
	private HistoryDto userDataTemp = new HistoryDto();
	

	public GooglePlayServiceConnector(GameHelper gameHelper, Resources resources, GooglePlayMatchHolder gamesMatchHolder, SharedPreferences sharedPreferences, NativeScreenLauncher screenLauncher, AppInfo appInfo, GoogleGameServiceGameStatusCodeLookup gameStatusCodeLookup, ScoreCalculator scoreCalculator) {
		this.gameHelper = gameHelper;
		this.resources = resources;
		this.currentMatchHolder = gamesMatchHolder;
		this.sharedPreferences = sharedPreferences;
		this.screenLauncher = screenLauncher;
		this.appInfo = appInfo;
		this.gameStatusCodeLookup = gameStatusCodeLookup;
		this.scoreCalculator = scoreCalculator;
	}

	@Override
	public void onCreate() {
		// The loader is only created here; loadUserData is what calls preloadUserData.
		unlockedAchievements = new HashSet<Integer>();
		userDataLoader = new UserDataLoaderFuture(gameHelper);
	}

	@Override
	public void signIn() {
		// Starts the user-initiated flow only when the API client is not already connected.
		if (!isConnected()) {
			gameHelper.beginUserInitiatedSignIn();
		}
	}
	
	@Override
	public void signOut() {
	    gameHelper.signOut();
        // Stored as false so isGooglePlusUsed reports false and onSignInFailed no longer logs
        // later failures; commit writes synchronously.
        sharedPreferences.edit().putBoolean(USE_GOOGLE_PLUS, false).commit();	    
	}
	
	@Override
	public boolean isConnected() {
		// A missing gameHelper counts as disconnected instead of throwing.
		return gameHelper == null ? false : gameHelper.getApiClient().isConnected();
	}
	
	
	@Override
	public void incrementInitiatedGames() {
		// Unlike the win/loss/tie methods this does not check isUserDataLoaderDone first, so it
		// depends on whatever the loader's get yields; a null result skips both the counter and
		// the cloud save.
		if(getUserData() == null) {
			Log.w("com.renrotix.wordchallenge.WordChallengeActivity", "incrementInitiatedGames called but no userData loaded. Abort operation!");
		} else {
			getUserData().incrementInititatedGamesToday();
			updateHistoryOnCloud(getUserData());	
		}
	}
	
	@Override
	public boolean isRematchAllowed() {
		// The && order means canRematch is asked only when a match is held.
		return currentMatchHolder.hasCurrentMatch() && currentMatchHolder.canRematch(); 
	}
	
	@Override
	public String getCurrentParticipantId(MatchDto match) {
		// A trial match has no Play match, so player one stands for the local player; otherwise
		// the holder maps the signed-in Play player id to its participant id.
		return match.isTrialMatch() ? match.getPlayerOneId() : currentMatchHolder.getParticipantId(getCurrentPlayerId());
	}
	
	@Override
	public Future<Boolean> submitScoreForLeaderboard(long score) {
		String leaderboardId = getLeaderboardId();

		// The score is sent twice: a plain submitScore with no result tracking, then
		// submitScoreImmediate, whose PendingResult is wrapped in a Future that
		// LeaderBoardResultComputation turns into the Boolean returned to the caller.
		Games.Leaderboards.submitScore(gameHelper.getApiClient(), leaderboardId, score);
		PendingResult<Leaderboards.SubmitScoreResult> pr = Games.Leaderboards.submitScoreImmediate(gameHelper.getApiClient(), leaderboardId, score);
		
		return new PendingResultFuture<>(new LeaderBoardResultComputation(), pr);
	}
	
	
	@Override	
	public void loadUserData() {
		// Replaces any existing loader, so each call (one happens on every sign-in) starts a fresh
		// load that getUserData and isUserDataLoaderDone then use.
		userDataLoader = new UserDataLoaderFuture(gameHelper);
		userDataLoader.preloadUserData();
	}
	
	private boolean isUserDataLoaderDone() {
		// Lazily starts a load so isDone always has a loader to query.
		if(userDataLoader == null) {
			loadUserData();
		}
		return userDataLoader.isDone();
	}
	
	@Override
	public HistoryDto getUserData() {
		try {
			// Here the loader is only created, without the preload that loadUserData starts.
			if(userDataLoader == null) {
				userDataLoader = new UserDataLoaderFuture(gameHelper);
			}
			return userDataLoader.get();
		} catch (InterruptedException e) {
			Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Error while fetching user data from cloud", e);
		} catch (ExecutionException e) {
			Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Error while fetching user data from cloud", e);
		}
		return null;
	}
	
	@Override
	public void updateHistoryOnCloud(HistoryDto data) {
		// Buffered results are merged into data once and the buffer is cleared, so the next save
		// does not add them again.
		if(userDataTemp != null) {
			data.addResults(userDataTemp);
			userDataTemp = null;
		}
		tryUpdateHistoryOnCloud(data, MAX_ATTEMPTS_FOR_CLOUD_SAVE);
	}
	
	private void tryUpdateHistoryOnCloud(HistoryDto data, int attempts) {
		// Recursion stops at zero. With 3 attempts and a store that keeps rejecting: update fails,
		// an entry is removed, retry with 2; fails, removes, retry with 1; fails, removes, retry
		// with 0, which logs and returns. That is three update calls and three removals.
		if(attempts <= 0) {
			Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Have tried it several times but was unable to update cloud data. Just ignore update operation");
		} else {
			try {
				// The history is compressed to bytes and written to slot CLOUD_STORE_STATE.
				AppStateManager.update(gameHelper.getApiClient(), CLOUD_STORE_STATE, data.toCompressedByteArray());
			} catch (IOException e) {
				// An IOException is logged and not retried.
				Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Error occurred while update user data on cloud", e);
			} catch (IllegalStateException ie) {
				Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Error occurred while updating cloud data. Slot 0 seems to be full. Just ignore update operation", ie);
				// Shrinks the payload by dropping the least recently used opponent entry before
				// the next attempt.
				data.removeLeastRecentlyUsedOpponentHistory();
				tryUpdateHistoryOnCloud(data, attempts-1);
			}
		}
	}
	
	private HistoryDto getTempUserData() {
		// Needed because updateHistoryOnCloud sets the buffer to null after merging it.
		if(userDataTemp == null) {
			userDataTemp = new HistoryDto();
		} 
		return userDataTemp;
	}
	
	@Override
	public void incrementWonGames() {
		// The || short-circuits, so getUserData is only reached once the loader reports done.
		// Otherwise the win goes into the temporary buffer under the opponent id and match date,
		// and reaches the cloud with the next updateHistoryOnCloud call; the result is kept, not
		// dropped.
		if(!isUserDataLoaderDone() || getUserData() == null) {
			getTempUserData().incrementWonGames(getGlobalPlayerIdOfOpponent(), getMatchDate());
						
			Log.w("com.renrotix.wordchallenge.WordChallengeActivity", "incrementWonGames called but no userData loaded. Abort operation!");
		} else {
			getUserData().incrementWonGames(getGlobalPlayerIdOfOpponent(), getMatchDate());
			updateHistoryOnCloud(getUserData());	
		}
	}

	@Override
	public void incrementLostGames() {
		// Same buffering as incrementWonGames, for a loss.
		if(!isUserDataLoaderDone() || getUserData() == null) {
			getTempUserData().incrementLostGames(getGlobalPlayerIdOfOpponent(), getMatchDate());
			Log.w("com.renrotix.wordchallenge.WordChallengeActivity", "incrementLostGames called but no userData loaded. Abort operation!");
		} else {
			getUserData().incrementLostGames(getGlobalPlayerIdOfOpponent(), getMatchDate());
			updateHistoryOnCloud(getUserData());	
		}
	}

	@Override
	public void incrementTieGames() {
		// Same buffering as incrementWonGames, for a tie.
		if(!isUserDataLoaderDone() || getUserData() == null) {
			getTempUserData().incrementTieGames(getGlobalPlayerIdOfOpponent(), getMatchDate());
			Log.w("com.renrotix.wordchallenge.WordChallengeActivity", "incrementTieGames called but no userData loaded. Abort operation!");
		} else {
			getUserData().incrementTieGames(getGlobalPlayerIdOfOpponent(), getMatchDate());
			updateHistoryOnCloud(getUserData());	
		}
	}
	
	@Override
	public boolean isPlayersFirstMatch() {
		// Reports false while the history is not ready, so a first match is only reported from a
		// loaded history with zero total games.
		if(!isUserDataLoaderDone() || getUserData() == null) {
			Log.w("com.renrotix.wordchallenge.WordChallengeActivity", "isPlayersFirstMatch called but no userData loaded. Abort operation!");
			return false;
		} else {
			return getUserData().getNumberOfTotalGames() == 0;	
		}
	}
	
	@Override
	public String getGlobalPlayerIdOfOpponent() {
		// Returned when no match is held or no other player is found.
		String id = ANONYMOUS_GLOBAL_PLAYER_ID;
		
		TurnBasedMatch match = currentMatchHolder.getCurrentMatch();
		if(match != null) {
			List<Participant> participants = match.getParticipants();
			
			String myPlayerId = getCurrentPlayerId();	
			// For participants [me, opponent] the loop skips me and returns the opponent's Play
			// player id. A participant without a Player object returns the anonymous id at once,
			// even if a later participant has one.
			for(Participant participant : participants) {
				Player potentialOpponent = participant.getPlayer();

				// participant without a player object: opponent cannot be identified
				if(potentialOpponent == null) {
					return ANONYMOUS_GLOBAL_PLAYER_ID;
				} 
				if(!myPlayerId.equals(potentialOpponent.getPlayerId())) {
					return potentialOpponent.getPlayerId();
				}
			}
			
			// Reached only when every participant in the match is the current player.
			Log.w("com.renrotix.wordchallenge.WordChallengeActivity", "Unable to detect the opponent id with standard algorithm. Maybe something has changed in participant id handling?");
		}

		return id;
	}	
		

	private String getCurrentPlayerId() {
		// A Play player id, not a match participant id; the holder or the match converts between
		// the two.
		return Games.Players.getCurrentPlayerId(gameHelper.getApiClient());
	}
	
	private Date getMatchDate() {
		// The date stored in the history is the match's creation time, not the time the result is
		// recorded; a held match is required.
		TurnBasedMatch match = currentMatchHolder.getCurrentMatch();
		return new Date(match.getCreationTimestamp());
	}
	
	
	@Override
	public void unlockAchievementLongWord(int charaterCount) {
		// Only lengths 9, 8 and 7 map to a hook; any other length unlocks nothing.
		if(charaterCount == 9) {
			unlockAchievement1WordLength9();
		} else if (charaterCount == 8) {
			unlockAchievement1WordLength8();
		} else if (charaterCount == 7) {
			unlockAchievement1WordLength7();
		}
	}

	@Override
	public void unlockAchievement2LongWords(int charaterCount) {
		// Same length mapping as unlockAchievementLongWord, for the two-word hooks.
		if(charaterCount == 9) {
			unlockAchievement2WordsLength9();
		} else if (charaterCount == 8) {
			unlockAchievement2WordsLength8();
		} else if (charaterCount == 7) {
			unlockAchievement2WordsLength7();
		}
	}

	@Override
	public void unlockAchievement3LongWords(int charaterCount) {
		// Same length mapping, for the three-word hooks.
		if(charaterCount == 9) {
			unlockAchievement3WordsLength9();
		} else if (charaterCount == 8) {
			unlockAchievement3WordsLength8();
		} else if (charaterCount == 7) {
			unlockAchievement3WordsLength7();
		}
	}
	
		
	/**
	 * Subclass hooks; the protected unlockAchievement and incrementAchievement helpers below are
	 * available to them.
	 */
	protected abstract void unlockAchievement1WordLength9();
	
	protected abstract void unlockAchievement1WordLength8();

	protected abstract void unlockAchievement1WordLength7();

	
	@Override	
	public void unlockAchievementsLostGame(Long myScore, Long opponentScore) {
		// Branches are checked in order and at most one hook runs. 0 against anything hits the
		// zero-point hook; 100 against 400 gives 350 < 400, the 250 hook; 100 against 300 fails
		// 350 < 300 but passes 250 < 300, the 150 hook; 100 against 250 passes neither strict
		// test.
		if(myScore.equals(0L)) {
			incrementAchievementLostWith0Point();
		} else if(myScore+250 < opponentScore) {
			incrementAchievementLostWithMoreThan250();
		} else if(myScore+150 < opponentScore) {
			incrementAchievementLostWithMoreThan150();
		}
	}

	protected abstract void incrementAchievementLostWithMoreThan250();

	protected abstract void incrementAchievementLostWithMoreThan150();

	protected abstract void incrementAchievementLostWith0Point();

	
	protected abstract void unlockAchievement2WordsLength9();

	protected abstract void unlockAchievement2WordsLength8();

	protected abstract void unlockAchievement2WordsLength7();

	
	protected abstract void unlockAchievement3WordsLength9();

	protected abstract void unlockAchievement3WordsLength8();

	protected abstract void unlockAchievement3WordsLength7();
	

	protected void unlockAchievement(int achivementId) {
		// Checked before the network call so repeat unlocks of the same id in this instance send
		// nothing.
		if (!unlockedAchievements.contains(achivementId)) {
			unlockedAchievements.add(achivementId);
			// The argument is a string resource id; getString turns it into the achievement id
			// sent to the Games API.
			Games.Achievements.unlock(gameHelper.getApiClient(), resources.getString(achivementId));
		}
	}

	protected void incrementAchievement(int achivementId) {
		// No dedupe here, since each call adds one step to the achievement.
		Games.Achievements.increment(gameHelper.getApiClient(), resources.getString(achivementId), 1);
	}
	
	@Override
	public void onSignInFailed() {
		// Warns only while the preference says the player had signed in; otherwise the failure
		// stays silent.
		if(isGooglePlusUsed()) {
			Log.w("com.renrotix.wordchallenge.platform.GooglePlayServiceConnector", "Error when tried to sign in");
		}
		// Leaves an undefined screen for the main menu; any other current screen is kept.
		if(game.isInUndefinedScreen()) {
			showMainScreen();
		}
	}
	
	@Override
	public void onSignInSucceeded() {		
		// Registered on every successful sign-in; an incoming invitation shows a toast with the
		// inviter's display name and the localized suffix.
		Games.Invitations.registerInvitationListener(gameHelper.getApiClient(), new OnInvitationReceivedListener() {
			@Override
			public void onInvitationRemoved(String invitationId) {
			}

			@Override
			public void onInvitationReceived(Invitation invitation) {
				screenLauncher.showToast(invitation.getInviter().getDisplayName()+" "+resources.getString(R.string.incoming_invitation));
			}
		});
		
	    sharedPreferences.edit().putBoolean(USE_GOOGLE_PLUS, true).commit();
	    // The history is reloaded after each sign-in, replacing the previous loader.
	    loadUserData();
	    
		// The match GameHelper holds is read and then cleared, so a later sign-in does not resume
		// it a second time.
		TurnBasedMatch m = gameHelper.getTurnBasedMatch();
		gameHelper.clearTurnBasedMatch();
		if(m != null) {
			handleContinueMatch(m);
		} else {
			if(game.isInUndefinedScreen()) {
				showMainScreen();
			}
		}
	}
	
	@Override
	public void onAppInitialized() {
		// Initialization only triggers signIn, which does nothing when already connected.
		signIn();
	}
	
	public boolean isGooglePlusUsed() {
		return sharedPreferences.getBoolean(USE_GOOGLE_PLUS, false);
	}
	
	public void showMainScreen() {
		getGame().proceedWithMainMenuScreen();
	}
	

	/**
	 * The splash screen is shown on the caller's thread; loading and branching on match state run
	 * on a new thread.
	 */
	public void handleContinueMatch(final TurnBasedMatch match) {
		if(match != null) {
			getGame().proceedWithSplashScreen();
			
			new Thread() {
				public void run() {
					currentMatchHolder.updateMatch(match);
					
					// Only an active match where it is the local player's turn opens the turn
					// screen.
					if(match.getStatus() == TurnBasedMatch.MATCH_STATUS_ACTIVE && match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
						byte[] response = currentMatchHolder.getMatchData();
						
						MatchDto matchDto;
						// Without match data the participants at index 0 and 1 become players one
						// and two, with the creator id taken from the holder.
						if(response == null) {
							// no match data yet: create the match from the participants
							String playerOneId = currentMatchHolder.getParticipantId(0);
							String playerTwoId = currentMatchHolder.getParticipantId(1);	
							matchDto = new MatchDto(playerOneId, currentMatchHolder.getParticipantName(playerOneId), playerTwoId, currentMatchHolder.getParticipantName(playerTwoId), currentMatchHolder.getCreatorId(), scoreCalculator);
						} else {	
							matchDto = MatchDto.fromJson(response, scoreCalculator);
							// Replaces the auto-matching placeholder for player two, if still
							// present, with the local participant.
							fillPlayerIdForAutoMatching(matchDto);
						}
						getGame().proceedWithTurnScreen(matchDto);
					} else {
						// Every other state (waiting for the opponent, complete, canceled) goes to
						// the result screen, which needs match data; without it only a toast
						// appears.
						if(currentMatchHolder.getMatchData() == null) {
							screenLauncher.showToast(resources.getString(R.string.corrupt_match_data));
						} else {
							final MatchDto matchDto = MatchDto.fromJson(currentMatchHolder.getMatchData(), scoreCalculator);
							
							// Only a completed match on the local player's turn is finished and
							// counted. The result screen below is shown right after finishMatch is
							// issued, without waiting for this callback.
							if(match.getStatus() == TurnBasedMatch.MATCH_STATUS_COMPLETE && match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
								// finish the completed match and record the outcome for the current player
								Games.TurnBasedMultiplayer.finishMatch(gameHelper.getApiClient(), match.getMatchId())
								.setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
									@Override
									public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
										// A rejected result is logged and no achievement or
										// history counter changes.
										if(!isLegalUpdateMatchResult(result)) {
											Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "UpdateMatchResult aborted with error code "+result.getStatus().getStatusCode()+". Skipped action!");
										} else {										
											// The outcome is read from the updated match in the
											// result, not from the match in the holder.
											ParticipantResult currentPlayerResult = getCurrentParticipant(result.getMatch()).getResult();
											
											// A win feeds the won-game achievements and history, a
											// loss feeds score-based achievements from the DTO's
											// scores, and any other result is counted as a tie.
											if(currentPlayerResult.getResult() == ParticipantResult.MATCH_RESULT_WIN) {
												incrementAchievementsWonGame();
												
												incrementWonGames();
											} else if(currentPlayerResult.getResult() == ParticipantResult.MATCH_RESULT_LOSS) {
												String currentParticipantId = getCurrentParticipantId(matchDto);
												unlockAchievementsLostGame(matchDto.getScoreByPlayerId(currentParticipantId), matchDto.getOtherPlayerScore(currentParticipantId));
												
												incrementLostGames();
											} else {
												unlockAchievementTieGame();
												
												incrementTieGames();
											}
										}
									}
								});
							}
							
							// The canceled flag tells the result screen whether the match ended by
							// cancellation.
							getGame().proceedWithResultScreenForInactiveMatch(matchDto, match.getStatus() == TurnBasedMatch.MATCH_STATUS_CANCELED);
						}
					}
							
					
				}
			}.start();
		}
	}
	
	/**
	 * Returns false for a null result or for status codes 6004, 6003 and 1; any other status code
	 * is accepted.
	 */
	private boolean isLegalUpdateMatchResult(TurnBasedMultiplayer.UpdateMatchResult result) {
		boolean resultStatus = false;
		if(result != null) {
			int statusCode = result.getStatus().getStatusCode();
			resultStatus = 6004 != statusCode && 6003 != statusCode && 1 != statusCode;
		}
		return resultStatus;
	}
	
	/**
	 * Reads the minimum and maximum auto-match player counts and the invited player ids from the
	 * intent extras before creating the match.
	 */
	public void handleNewMatch(Intent data) {
		getGame().proceedWithSplashScreen();

		int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
		Bundle autoMatchCriteria;

		// Auto-match criteria are built only when at least one auto-match player is requested,
		// with exclusive bitmask 0; min 1 and max 1 asks for one matched opponent.
		if (minAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
		} else {
			autoMatchCriteria = null;
		}

		ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

		TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
				.addInvitedPlayers(invitees).setAutoMatchCriteria(autoMatchCriteria)
				.build();

		// Start the match
		Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Start match");
		Games.TurnBasedMultiplayer.createMatch(gameHelper.getApiClient(), tbmc).setResultCallback(
				new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
					@Override
					public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
						// Any status other than STATUS_OK shows the lookup's text for that code
						// and returns to the main menu.
						if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
							Log.e("com.renrotix.wordchallenge.WordChallengeActivity", 
									"Error " + result.getStatus().getStatusCode() + " in onResult handler for the match");
							screenLauncher.showToast(gameStatusCodeLookup.getString(result.getStatus().getStatusCode()));
							getGame().proceedWithMainMenuScreen();					
						} else {
							// Initiated games are counted only when the game limit is active, and
							// only after creation succeeded.
							if(appInfo.isGameLimitActive()) {
								incrementInitiatedGames();
							}
							
							currentMatchHolder.updateMatch(result.getMatch());
							
							MatchDto matchDto;
							// A new match has no data yet. With only the creator present, player
							// two is the PARTICIPANT_ID_AUTO_MATCHING placeholder named
							// "Stranger"; fillPlayerIdForAutoMatching later swaps it for the
							// joining participant when parsed data still holds it.
							if(currentMatchHolder.getMatchData() == null) {
								String playerOneId = currentMatchHolder.getParticipantId(0);
								String playerTwoId = MatchDto.PARTICIPANT_ID_AUTO_MATCHING;
								String playerTwoName = "Stranger";
								// More than one participant means a second player is already in
								// the match, so its real id and name are used.
								if(currentMatchHolder.countParticipants() > 1) {
									playerTwoId = currentMatchHolder.getParticipantId(1);	
									playerTwoName = currentMatchHolder.getParticipantName(playerTwoId);
								}
														
								matchDto = new MatchDto(playerOneId, currentMatchHolder.getParticipantName(playerOneId), playerTwoId, playerTwoName, currentMatchHolder.getCreatorId(), scoreCalculator);
							} else {
								matchDto = MatchDto.fromJson(currentMatchHolder.getMatchData(), scoreCalculator);
								fillPlayerIdForAutoMatching(matchDto);
							}
							
							Log.i("com.renrotix.wordchallenge.WordChallengeActivity", "Proceed with game screen");
							getGame().proceedWithTurnScreen(matchDto);
						}
					}
				});
	}

	
	@Override
	public void rematch() {
		// The splash screen is shown first; the rematch request is sent from a new thread and
		// handled in its callback.
		getGame().proceedWithSplashScreen();
		
		new Thread() {
			public void run() {	
				
				// Uses the held match id, so a current match is required, which isRematchAllowed
				// checks.
				Games.TurnBasedMultiplayer.rematch(gameHelper.getApiClient(), currentMatchHolder.getMatchId()).setResultCallback(
						new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
							@Override
							public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
								if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
									Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Error " + result.getStatus().getStatusCode() + " in onResult handler for the rematch");
									screenLauncher.showToast(gameStatusCodeLookup.getString(result.getStatus().getStatusCode()));
									getGame().proceedWithMainMenuScreen();					
								} else {
									currentMatchHolder.updateMatch(result.getMatch());
									
									MatchDto matchDto;
									// Builds the MatchDto the same way as handleNewMatch, but
									// without counting an initiated game.
									if(currentMatchHolder.getMatchData() == null) {
										String playerOneId = currentMatchHolder.getParticipantId(0);
										String playerTwoId = MatchDto.PARTICIPANT_ID_AUTO_MATCHING;
										String playerTwoName = "Stranger";
										if(currentMatchHolder.countParticipants() > 1) {
											playerTwoId = currentMatchHolder.getParticipantId(1);	
											playerTwoName = currentMatchHolder.getParticipantName(playerTwoId);
										}	

										matchDto = new MatchDto(playerOneId, currentMatchHolder.getParticipantName(playerOneId), playerTwoId, playerTwoName, currentMatchHolder.getCreatorId(), scoreCalculator);
									} else {
										matchDto = MatchDto.fromJson(currentMatchHolder.getMatchData(), scoreCalculator);
										fillPlayerIdForAutoMatching(matchDto);
									}
									
									Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Proceed with game screen");
									getGame().proceedWithTurnScreen(matchDto);
								}
							}
						});
			}
		}.start();
	}
	
	/**
	 * Acts only while player two is still the auto-matching placeholder: the local participant's
	 * id and name become player two, and the local participant becomes the current player.
	 */
	private void fillPlayerIdForAutoMatching(MatchDto matchDto) {
		if(matchDto.getPlayerTwoId().equals(MatchDto.PARTICIPANT_ID_AUTO_MATCHING)) {
			matchDto.setPlayerTwoId(getCurrentParticipantId(matchDto));
			matchDto.setPlayerTwoName(getCurrentParticipantName(matchDto));
			matchDto.setCurrentPlayerId(getCurrentParticipantId(matchDto));
		}
	}
	
	/**
	 * Converts the Play player id into this match's participant id, then looks up that participant
	 * to read its result.
	 */
	private Participant getCurrentParticipant(TurnBasedMatch match) {
		String currentParticipantId = match.getParticipantId(getCurrentPlayerId());
		return match.getParticipant(currentParticipantId);
	}
	
	/**
	 * The name is resolved through the match in the holder, using the participant id from
	 * getCurrentParticipantId.
	 */
	private String getCurrentParticipantName(MatchDto matchDto) {
		String currentParticipantId = getCurrentParticipantId(matchDto);
		return currentMatchHolder.getParticipantName(currentParticipantId);
	}
	

	public WordChallengeGame getGame() {
		return game;
	}

	/**
	 * Must be called before sign-in callbacks and match handlers run, since they use the game
	 * without a null check.
	 */
	public void setGame(WordChallengeGame game) {
		this.game = game;
	}


}
