/*
 * Hosts a libGDX word game inside an Android activity and connects it to Google Play Games
 * turn-based matches, leaderboards and achievements, to ads, music, ringer and call state, and to
 * screen size. onCreate builds the shared collaborators and hands them to the game, then links the
 * Play Games connector and the GameHelper back to the game. The game calls back through the
 * launcher, turn and device interfaces this class implements. Screens opened with
 * startActivityForResult come back through onActivityResult. currentMatchHolder is shared by the
 * connector, turn submission and surrender, so all of them act on the same match id and
 * participants.
 */
package com.renrotix.wordchallenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer.CancelMatchResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer.UpdateMatchResult;
import com.google.example.games.basegameutils.GameHelper;
import com.renrotix.wordchallenge.ads.AdsLauncherFacade;
import com.renrotix.wordchallenge.ads.AskForRatingLauncher;
import com.renrotix.wordchallenge.ads.ChartboostAdsLauncher;
import com.renrotix.wordchallenge.ads.HouseAdsLauncher;
import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.dto.MatchDto;
import com.renrotix.wordchallenge.eventhandling.ActivityResultListener;
import com.renrotix.wordchallenge.eventhandling.IncomingCallListener;
import com.renrotix.wordchallenge.music.AndroidMusicPlayer;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.platform.EnglishGooglePlayConnector;
import com.renrotix.wordchallenge.platform.GermanGooglePlayConnector;
import com.renrotix.wordchallenge.platform.GooglePlayServiceConnector;
import com.renrotix.wordchallenge.platform.MusicPlayer;
import com.renrotix.wordchallenge.platform.NativeScreenLauncher;
import com.renrotix.wordchallenge.platform.SettingsReader;
import com.renrotix.wordchallenge.platform.SinglePlayerService;
import com.renrotix.wordchallenge.platform.SoundEnvironmentReader;
import com.renrotix.wordchallenge.platform.SoundManager;
import com.renrotix.wordchallenge.platform.TurnEventListener;
import com.renrotix.wordchallenge.platform.WordPuzzleGooglePlayConnector;
import com.renrotix.wordchallenge.statistic.Statistics;
import com.renrotix.wordchallenge.util.AppInfoFactory;
import com.renrotix.wordchallenge.util.AppVersion;
import com.renrotix.wordchallenge.util.GoogleGameServiceGameStatusCodeLookup;
import com.renrotix.wordchallenge.util.GooglePlayMatchHolder;
import com.renrotix.wordchallenge.util.NativeDeviceInfo;
import com.renrotix.wordchallenge.util.ResultGenerator;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.util.ScreenDimension;
import com.renrotix.wordchallenge.util.WordDuellScoreCalculator;
import com.renrotix.wordchallenge.util.WordPuzzleScoreCalculator;
import com.renrotix.wordchallenge.util.parallel.ConstantFalseFuture;
import com.renrotix.wordchallenge.util.parallel.PendingResultFuture;
import com.renrotix.wordchallenge.util.parallel.ResolvePlayerNameFuture;
import com.renrotix.wordchallenge.util.parallel.TurnTakingResult;
import com.renrotix.wordchallenge.util.screen.ResolutionResolver;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WordChallengeActivity extends AndroidApplication implements NativeScreenLauncher, TurnEventListener,
		NativeDeviceInfo, SoundEnvironmentReader {

	/**
	 * Each request code routes a returning Play Games screen to its branch in onActivityResult;
	 * registered listeners are checked before these branches, so a listener claiming one of these
	 * codes would take over that branch.
	 */
	private static final int RC_REQUEST_ACHIEVEMENTS = 14000;
	private static final int RC_REQUEST_LEADERBOARD = 13000;
	private static final int RC_SELECT_MATCHES = 12000;
	private static final int RC_SELECT_PLAYERS = 11000;

	private WordChallengeGame game;
	private GooglePlayServiceConnector gameService;
	private GameHelper gameHelper;
	private AppInfo appInfo;
	private AdsLauncherFacade adsLauncher;
	private HouseAdsLauncher houseAdsLauncher;
	private ChartboostAdsLauncher chartboostAdsLauncher;
	/**
	 * Filled by registerForActivityResult and searched in insertion order, so with duplicate codes
	 * the earliest listener wins.
	 */
	private List<ActivityResultListener> resultListeners;
	private GooglePlayMatchHolder currentMatchHolder;
	private GoogleGameServiceGameStatusCodeLookup gmsStatusCodeLookup;
	private SinglePlayerService singlePlayerService;
	private MusicPlayer musicPlayer;
	private ScoreCalculator scoreCalculator;
	private PhoneStateListener callStateListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultListeners = new ArrayList<ActivityResultListener>();
		currentMatchHolder = new GooglePlayMatchHolder();

		AppVersion version = AppVersion.detectVersion(this);
		appInfo = createSuitableAppInfo(version);
		scoreCalculator = createScoreCalculator();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gameHelper = createGameHelper();
		// The ad facade has to exist before the game is constructed, because the game receives
		// adsLauncher as a constructor argument.
		addAds(appInfo);

		SettingsReader settingsReader = new AndroidSettingsReader(this);
		SoundManager soundManager = new SoundManager(settingsReader, this);

		musicPlayer = new AndroidMusicPlayer(this, soundManager.shouldPlayMusic());
		gmsStatusCodeLookup = new GoogleGameServiceGameStatusCodeLookup(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		gameService = createGameServiceConnector(version, gameHelper, currentMatchHolder, appInfo, gmsStatusCodeLookup);
		gameService.onCreate();

		singlePlayerService = new AndroidSinglePlayerService(getPreferences(Context.MODE_PRIVATE));
		game = new WordChallengeGame(this, this, gameService, this, adsLauncher, musicPlayer, settingsReader, appInfo,
				soundManager, singlePlayerService, scoreCalculator);

		// initialize starts libGDX with the game; only after that is the connector given the game,
		// and the helper set up with the connector as its listener.
		initialize(game, cfg);

		gameService.setGame(game);

		gameHelper.setup(gameService);
		// With zero auto sign-in attempts and no connect on start, GameHelper.onStart in onStart
		// does not begin a sign-in by itself.
		gameHelper.setMaxAutoSignInAttempts(0);
		gameHelper.setConnectOnStart(false);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new IncomingCallListener(this);
		// The listener receives only call-state changes; onDestroy unregisters it with
		// LISTEN_NONE.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private GameHelper createGameHelper() {
		GameHelper gameHelper = new GameHelper(this, 5);
		gameHelper.enableDebugLog(true);
		return gameHelper;
	}

	private GooglePlayServiceConnector createGameServiceConnector(AppVersion version, GameHelper gameHelper,
			GooglePlayMatchHolder currentMatchHolder, AppInfo appInfo,
			GoogleGameServiceGameStatusCodeLookup gmsStatusCodeLookup) {
		// Nested choice: a WordDuell German version gets the German connector, any other WordDuell
		// version the English one, and every other version the WordPuzzle connector. All three
		// receive the same arguments, including the scoreCalculator field.
		return version.isWordDuell() ? version.isGerman() ?

		new GermanGooglePlayConnector(gameHelper, getResources(), currentMatchHolder, getPreferences(Context.MODE_PRIVATE),
				this, appInfo, gmsStatusCodeLookup, scoreCalculator) : new EnglishGooglePlayConnector(gameHelper,
				getResources(), currentMatchHolder, getPreferences(Context.MODE_PRIVATE), this, appInfo, gmsStatusCodeLookup,
				scoreCalculator) : new WordPuzzleGooglePlayConnector(gameHelper, getResources(), currentMatchHolder,
				getPreferences(Context.MODE_PRIVATE), this, appInfo, gmsStatusCodeLookup, scoreCalculator);
	}

	public WordChallengeGame getGame() {
		return game;
	}

	/**
	 * Chartboost is always added first. When ads are active, the facade then also gets house ads,
	 * Chartboost a second time and the rating prompt, in that order. houseAdsLauncher is kept as a
	 * field either way, because the game-limit and pro-only screens call it directly.
	 */
	private void addAds(AppInfo appInfo) {
		chartboostAdsLauncher = new ChartboostAdsLauncher(this, appInfo);
		houseAdsLauncher = new HouseAdsLauncher(this);
		adsLauncher = new AdsLauncherFacade();
		adsLauncher.addAdsLauncher(chartboostAdsLauncher);
		if (appInfo.isAdActive()) {
			adsLauncher.addAdsLauncher(houseAdsLauncher);
			adsLauncher.addAdsLauncher(chartboostAdsLauncher);
			adsLauncher.addAdsLauncher(new AskForRatingLauncher(this, getPreferences(Context.MODE_PRIVATE)));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the app's resources keep the version's locale even after a
		// system configuration change.
		setFixLocale(AppVersion.detectVersion(this));

	}

	private void setFixLocale(AppVersion version) {
		// The version's country code is passed as the Locale language argument, and the result
		// also becomes the JVM default locale.
		Locale locale = new Locale(getCountryCode(version));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	private String getCountryCode(AppVersion version) {

		return version.getCountryCode();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		gameHelper.onStart(this);
		chartboostAdsLauncher.onStart(appInfo);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Music is stopped on every stop, whether or not a match is running.
		musicPlayer.stop();
		MatchDto currentMatch = game.getCurrentMatch();
		// leaving the app during an active, unpaused turn counts as giving up the match
		if (null != currentMatch && game.isInTurnScreen() && !game.isPausedTurnScreen()) {
			surrender(currentMatch);
		}
		// The surrender above runs before GameHelper.onStop, which disconnects the API client, so
		// its cancel or finish call is issued while the client is still connected.
		gameHelper.onStop();
		chartboostAdsLauncher.onStop(appInfo);

	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// A result is offered first to a registered listener, then to the fixed request codes, and
		// only when neither matches to the GameHelper.
		final ActivityResultListener listener = findListener(request);
		if (null != listener) {
			listener.afterActivityResult(response, data);
		} else {
			if (request == RC_SELECT_MATCHES) {
				if (response == Activity.RESULT_OK) {
					// The inbox returns the chosen match as a parcelable extra; a cancelled inbox
					// does nothing.
					final TurnBasedMatch match = data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
					gameService.handleContinueMatch(match);
				}
			} else if (request == RC_SELECT_PLAYERS) {
				if (response == Activity.RESULT_OK) {
					gameService.handleNewMatch(data);
				}
			} else if (request == RC_REQUEST_LEADERBOARD) {
				// A fullscreen ad follows closing the leaderboard or achievements screen, whatever
				// the response code.
				adsLauncher.showFullscreenAd(appInfo);
			} else if (request == RC_REQUEST_ACHIEVEMENTS) {
				adsLauncher.showFullscreenAd(appInfo);
			} else {
				// Remaining codes, such as GameHelper's own sign-in resolution requests, are
				// passed on so the helper can finish its connection flow.
				gameHelper.onActivityResult(request, response, data);
			}
		}
	}

	/**
	 * Linear scan in registration order; returns null when no listener claims the code.
	 */
	private ActivityResultListener findListener(int activityResultCode) {
		for (ActivityResultListener listener : resultListeners) {
			if (listener.getListeningResultCode() == activityResultCode) {
				return listener;
			}
		}
		return null;
	}

	@Override
	public void showPlayerSelectionScreen() {
		HistoryDto userData = gameService.getUserData();
		// Once the stored history reaches the app's game limit, a house ad is shown instead of
		// opponent selection; with no history yet, selection is always allowed.
		if (null != userData && appInfo.hasReachedGameLimit(gameService.getUserData())) {
			houseAdsLauncher.showGameLimitReachedAd(appInfo);
		} else {
			try {
				// The intent is launched on the UI thread; failures inside the runnable are shown
				// as a toast there, so the outer catch sees only failures in posting the runnable.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// Exactly one opponent (minimum and maximum both 1), with automatch
							// allowed.
							Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(gameHelper.getApiClient(),
									1, 1, true);
							startActivityForResult(intent, RC_SELECT_PLAYERS);
						} catch (Exception ex) {
							showToast(getString(R.string.general_connection_error));
							Log.e(WordChallengeActivity.class.getName(), "showPlayerSelectionScreen", ex);
						}
					}
				});
			} catch (Exception ex) {
				Log.e(this.getClass().getName(), "showPlayerSelectionScreen", ex);
			}
		}
	}

	@Override
	public void showMatchOverviewScreen() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(gameHelper.getApiClient());
						startActivityForResult(intent, RC_SELECT_MATCHES);
					} catch (Exception ex) {
						showToast(getString(R.string.general_connection_error));
						Log.e(WordChallengeActivity.class.getName(), "showMatchOverviewScreen", ex);
					}
				}
			});
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), "showMatchOverviewScreen", ex);
		}
	}

	@Override
	public Future<Boolean> requestForNextTurn(MatchDto updatedMatch) {
		Future<Boolean> future;
		// A trial match is never sent to Play Games; the future completes with false at once.
		if (updatedMatch.isTrialMatch()) {
			future = new ConstantFalseFuture();
		} else {
			GoogleApiClient apiClient = gameHelper.getApiClient();
			String matchId = currentMatchHolder.getMatchId();
			PendingResult<TurnBasedMultiplayer.UpdateMatchResult> pr;
			// A finished round ends the match with standard participant results; otherwise the
			// turn passes to the other participant.
			if (null != updatedMatch.getLatestFinishedRound()) {
				List<ParticipantResult> results = new ResultGenerator().createStandardResults(updatedMatch);
				pr = Games.TurnBasedMultiplayer.finishMatch(apiClient, matchId, serializeForCloud(updatedMatch),
						results);
			} else {
				String nextPlayerId = getNextParticipantId();
				// The next player id is stored in the match before it is serialized, so the
				// uploaded data already names whose turn it is.
				updatedMatch.setCurrentPlayerId(nextPlayerId);
				pr = Games.TurnBasedMultiplayer.takeTurn(apiClient, matchId, serializeForCloud(updatedMatch),
						nextPlayerId);
			}
			// The pending update is wrapped as a Future, with TurnTakingResult holding the shared
			// match holder to evaluate the outcome.
			future = new PendingResultFuture<UpdateMatchResult>(new TurnTakingResult(currentMatchHolder), pr);
		}
		return future;
	}

	/**
	 * Returns null when the match cannot be encoded; the error is only logged.
	 */
	private byte[] serializeForCloud(MatchDto updatedMatch) {
		byte[] serializedForCloud = null;
		try {
			serializedForCloud = updatedMatch.toByteArray();
		} catch (UnsupportedEncodingException e) {
			Log.e("", "turnFinished", e);
		}
		return serializedForCloud;
	}

	/**
	 * Maps the signed-in player to their participant id and returns the first participant that
	 * differs. Null ids are compared safely. Example: participants [A, B] with the current player
	 * as A gives B. If the current id is null, the first non-null id is returned, and null is
	 * returned when no other participant exists.
	 */
	private String getNextParticipantId() {
		String currentParticipantId = currentMatchHolder.getParticipantId(getCurrentPlayerId());
		String participantId = null;
		for (String curParticipantId : currentMatchHolder.getParticipantIds()) {
			boolean isOther = currentParticipantId == null ? curParticipantId != null
					: !currentParticipantId.equals(curParticipantId);
			if (isOther) {
				participantId = curParticipantId;
				break;
			}
		}
		return participantId;
	}

	@Override
	public ScreenDimension getPhysicalScreenDimensions() {
		Point point = new ResolutionResolver().getPhysicalSize(getWindowManager().getDefaultDisplay());
		// Copies the x and y of the resolved display point into the game's dimension type.
		return new ScreenDimension(point.x, point.y);
	}

	private String getCurrentPlayerId() {
		return Games.Players.getCurrentPlayerId(gameHelper.getApiClient());
	}

	public Date getMatchDate(TurnBasedMatch match) {
		// The creation timestamp is in milliseconds since the epoch, as Date expects.
		return new Date(match.getCreationTimestamp());
	}

	@Override
	public void showLeaderboardScreen() {
		// The connector supplies the leaderboard id for this version; closing the screen triggers
		// the ad in onActivityResult.
		String leaderboardId = gameService.getLeaderboardId();
		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardId),
				RC_REQUEST_LEADERBOARD);
	}

	@Override
	public void showAchievementsScreen() {
		startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
				RC_REQUEST_ACHIEVEMENTS);
	}

	@Override
	public void playTrialGame() {
		// Offline defaults are an empty player id and the localized "yourself" name; the opponent
		// slot shows the trial highscore as text.
		String playerId = "";
		String displayName = getString(R.string.yourself);
		String opponentName = getString(R.string.current_trial_highscore) + " "
				+ singlePlayerService.getHighscoreForStandardGame();

		// When connected, the signed-in player's real id and display name replace the defaults.
		if (gameService.isConnected()) {
			Player currentPlayer = Games.Players.getCurrentPlayer(gameHelper.getApiClient());
			playerId = currentPlayer.getPlayerId();
			displayName = currentPlayer.getDisplayName();
		}

		MatchDto matchDto = new MatchDto(playerId, displayName, MatchDto.PARTICIPANT_ID_SINGLE_PLAYER, opponentName, playerId,
				createScoreCalculator());
		game.proceedWithTurnScreen(matchDto);

	}

	@Override
	public void showToast(final String text) {
		// The activity is captured so the runnable can pass it as the Toast context.
		final AndroidApplication activity = this;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back presses go to Chartboost first, then to the game; only if neither consumes the
		// press does default handling run.
		if (!chartboostAdsLauncher.onBackPressed(appInfo)) {
			if (!game.onBackPressed()) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void surrender(final MatchDto match) {
		// Trial matches are dropped silently, with nothing to report to Play Games.
		if (!match.isTrialMatch()) {
			// Surrender results are built before the empty turn is appended below, so they reflect
			// the match as it stood.
			List<ParticipantResult> results = new ResultGenerator().createSurrenderResults(match);
			// In a new round the match is cancelled without results; otherwise it is finished with
			// surrender results, and a lost game is recorded with an own score of 0.
			if (match.isNewRound()) {
				PendingResult<CancelMatchResult> pr = Games.TurnBasedMultiplayer.cancelMatch(gameHelper.getApiClient(),
						currentMatchHolder.getMatchId());
				pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.CancelMatchResult>() {

					@Override
					public void onResult(TurnBasedMultiplayer.CancelMatchResult result) {
						showToast(getString(R.string.cancel_match, match.getOpponentName()));
					}
				});
			} else {
				// An empty turn is appended first, so the serialized match shows the current
				// player's turn as completed.
				finishCurrentPlayerTurnAfterSurrender(match);
				PendingResult<UpdateMatchResult> pr = Games.TurnBasedMultiplayer.finishMatch(gameHelper.getApiClient(),
						currentMatchHolder.getMatchId(), serializeForCloud(match), results);
				pr.setResultCallback(new ResultCallback<UpdateMatchResult>() {
					@Override
					public void onResult(UpdateMatchResult result) {
						System.out.println("Finished match with result code: " + result.getStatus().getStatusCode());
						gameService.incrementLostGames();
						gameService.unlockAchievementsLostGame(0L, match.getOpponentScore());
						showToast(getString(R.string.cancel_match, match.getOpponentName()));
					}
				});
			}
		}

	}

	private void finishCurrentPlayerTurnAfterSurrender(MatchDto match) {
		// Empty board, no words and a score of 0 stand for the surrendered turn.
		match.addTurn(createEmptyBoard(), new ArrayList<>(), 0L);
	}

	private List<Character> createEmptyBoard() {
		return new ArrayList<Character>();
	}

	@Override
	public void showSettingsScreen() {
		try {
			// Plain activity launch with no result handling; only posting failures are logged.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(getContext(), SettingsActivity.class);
					startActivity(intent);
				}
			});
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), "Can't display settings screen", ex);
		}
	}

	@Override
	public void showAboutScreen() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(getContext(), AboutActivity.class);
					startActivity(intent);
				}
			});
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), "Can't display about screen", ex);
		}
	}

	@Override
	public void showStatisticsScreen() {
		// Without the statistics feature only the pro-only ad is shown.
		if (!appInfo.isStatisticsActive()) {
			houseAdsLauncher.showOnlyAvailableInPro(appInfo);
		} else {
			// Runs on a separate thread because resolving player names blocks on Future.get.
			new Thread() {

				@Override
				public void run() {
					final HistoryDto userData = gameService.getUserData();
					if (userData == null) {
						showToast(getString(R.string.error_show_statistics));
					} else {

						String mostBeaten = userData.getMostBeatenOpponentId();
						String mostFeared = userData.getMostFearedOpponentId();
						try {
							// The two names are resolved one after the other; an interruption or
							// failure in either is logged and no screen opens.
							final String mostBeatenPlayerName = getResolvePlayerNameFuture(mostBeaten).get();
							final String mostFearedPlayerName = getResolvePlayerNameFuture(mostFeared).get();

							try {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Intent intent = new Intent(getContext(), StatisticsActivity.class);
										// The history is read again on the UI thread when the
										// intent is built, rather than reusing the copy checked
										// above.
										HistoryDto userData = gameService.getUserData();
										Statistics statistics = new Statistics(userData.getNumberOfWonGames(),
												userData.getNumberOfTieGames(), userData.getNumberOfLostGames(),
												mostBeatenPlayerName, mostFearedPlayerName);
										// Statistics travel to the activity as JSON under the
										// "Statistics" extra key.
										intent.putExtra("Statistics", statistics.toJson());
										startActivity(intent);
									}
								});
							} catch (Exception ex) {
								Log.e(WordChallengeActivity.class.getName(), "Can't display statistics screen", ex);
							}

						} catch (InterruptedException e) {
							Log.e(WordChallengeActivity.class.getName(),
									"Something went wrong while resolving the player ids to player names", e);
						} catch (ExecutionException e) {
							Log.e(WordChallengeActivity.class.getName(),
									"Something went wrong while resolving the player ids to player names", e);
						}

					}
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		// The call state listener holds this activity, so it is unregistered with it.
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	public boolean isPlaying() {
		// These public methods check game for null, so a call before onCreate has built the game
		// reports not playing and does nothing.
		return null != game ? game.isInTurnScreen() : false;
	}

	public void pauseGame() {
		if (null != game) {
			game.pauseTurnScreen();
		}
	}

	/**
	 * Listeners are appended without checking for duplicates and are never removed.
	 */
	public void registerForActivityResult(ActivityResultListener listener) {
		resultListeners.add(listener);
	}

	private AppInfo createSuitableAppInfo(AppVersion version) {
		return new AppInfoFactory(this).createSuitableAppInfoManager(version);
	}

	public ResolvePlayerNameFuture getResolvePlayerNameFuture(String playerId) {
		return new ResolvePlayerNameFuture(gameHelper.getApiClient(), playerId);
	}

	@Override
	public boolean isInQuietMode() {
		AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, counts as quiet.
		return manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	public ScoreCalculator createScoreCalculator() {
		// Depends on appInfo, so it must not be called before createSuitableAppInfo has run in
		// onCreate.
		return appInfo.isWordDuel() ? new WordDuellScoreCalculator() : new WordPuzzleScoreCalculator();
	}
}
