/*
 * Runs the game as a state machine of screens: asset loading on a splash screen, the main menu,
 * one turn on the letter table, and result screens after a turn or for an inactive match. Each
 * proceedWith method sets gameState, builds a screen from a layout that assets parsed, installs a
 * matching input processor and hands the screen to switchScreens, which adjusts music and disposes
 * the old screen later. create must run first, because it builds the assets, the dictionary and
 * the tableau generator that every later screen uses. proceedWithTurnScreen fills matchDto,
 * currentCharacters and timeline, and proceedWithResultScreen reads them, so a result screen after
 * a turn has to follow a turn screen. gameState and the stored turn controller also drive
 * back-button handling and the pause and resume of the turn screen.
 */
package com.renrotix.wordchallenge;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.renrotix.wordchallenge.animation.BackgroundAlphaAccessor;
import com.renrotix.wordchallenge.animation.LabelAccessor;
import com.renrotix.wordchallenge.animation.TexturedBoxAlphaAccessor;
import com.renrotix.wordchallenge.controller.MainMenuController;
import com.renrotix.wordchallenge.controller.ResultScreenAfterTurnController;
import com.renrotix.wordchallenge.controller.ResultScreenInactiveGameController;
import com.renrotix.wordchallenge.controller.TurnTableController;
import com.renrotix.wordchallenge.dao.CheeringDAO;
import com.renrotix.wordchallenge.dao.InMemoryCheeringDAO;
import com.renrotix.wordchallenge.dao.TableauGenerator;
import com.renrotix.wordchallenge.dao.WordPuzzleCheeringDAO;
import com.renrotix.wordchallenge.dto.MatchDto;
import com.renrotix.wordchallenge.model.Clock;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.model.Timeline;
import com.renrotix.wordchallenge.model.Word;
import com.renrotix.wordchallenge.model.WordChallengeUser;
import com.renrotix.wordchallenge.platform.AdsLauncher;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.platform.MusicPlayer;
import com.renrotix.wordchallenge.platform.NativeScreenLauncher;
import com.renrotix.wordchallenge.platform.SettingsReader;
import com.renrotix.wordchallenge.platform.SinglePlayerService;
import com.renrotix.wordchallenge.platform.SoundManager;
import com.renrotix.wordchallenge.platform.TurnEventListener;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.GameState;
import com.renrotix.wordchallenge.util.NativeDeviceInfo;
import com.renrotix.wordchallenge.util.RealNow;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.util.SmallString;
import com.renrotix.wordchallenge.util.SoundEffectPlayer;
import com.renrotix.wordchallenge.util.TableauCache;
import com.renrotix.wordchallenge.util.WordDuellAssets;
import com.renrotix.wordchallenge.util.WordInfoURLResolver;
import com.renrotix.wordchallenge.util.WordPuzzleAssets;
import com.renrotix.wordchallenge.util.dictionary.OptimizedDictionary;
import com.renrotix.wordchallenge.view.MainMenuScreen;
import com.renrotix.wordchallenge.view.ResultScreen;
import com.renrotix.wordchallenge.view.SplashScreen;
import com.renrotix.wordchallenge.view.SplashScreenProgress;
import com.renrotix.wordchallenge.view.TurnTableScreen;
import com.renrotix.wordchallenge.view.WordGameBaseScreen;
import com.renrotix.wordchallenge.view.WordPuzzleTurnTableScreen;
import com.renrotix.wordchallenge.view.gui.EndlessProgress;
import com.renrotix.wordchallenge.view.gui.MainMenuGUIFactory;
import com.renrotix.wordchallenge.view.gui.ResultScreenGUIFactory;
import com.renrotix.wordchallenge.view.gui.SplashGUIFactory;
import com.renrotix.wordchallenge.view.gui.TurnTableGUIFactory;
import com.renrotix.wordchallenge.view.gui.WordPuzzleTurnTableGUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.CalculatedBackground;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBackground;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WordChallengeGame extends Game implements ApplicationListener {

	private Assets assets;
	/**
	 * Stays null until create runs, and isInUndefinedScreen treats null as undefined;
	 * onBackPressed and the pause and resume helpers branch on this value.
	 */
	private GameState gameState;

	/**
	 * Holds the board of the current turn: a freshly diced list or the latest round's board.
	 * proceedWithResultScreen records it into the match with addTurn.
	 */
	private List<Character> currentCharacters = null;
	/**
	 * Replaced on each turn screen; proceedWithResultScreen reads the confirmed words and
	 * remaining seconds from it.
	 */
	private Timeline timeline = null;
	/**
	 * Set by proceedWithTurnScreen and proceedWithResultScreenForInactiveMatch; getCurrentMatch
	 * exposes it, for example to surrender from the back button.
	 */
	private MatchDto matchDto;

	private NativeDeviceInfo nativeDeviceInfo;
	
	private NativeScreenLauncher nativeScreenLauncher;
	private TurnEventListener gameEventListener;
	private GamesServiceConnector gamesServiceConnector;
	private AdsLauncher adsLauncher;
	private MusicPlayer musicPlayer;
	private SettingsReader settingsReader;
	private AppInfo appInfo;
	
	private SoundManager soundManager;
	
	private OptimizedDictionary optimizedDictionary;
	private TableauGenerator tableauGenerator;
	
	private SinglePlayerService singlePlayerService;
	
	/**
	 * Kept after the turn screen is left, so pauseTurnScreen, resumeTurnScreen and
	 * cleanUpTurnScreen also check gameState before they use it.
	 */
	private TurnTableController currentlyUsedWordTableController;
	
	private ScoreCalculator scoreCalculator;

	/**
	 * Only stores the platform collaborators; assets, dictionary and tableau generator are created
	 * later in create.
	 */
	public WordChallengeGame(NativeScreenLauncher nativeScreenLauncher, TurnEventListener gameEventListener, GamesServiceConnector gamesServiceConnector, 
			NativeDeviceInfo nativeDeviceInfo, AdsLauncher adsLauncher, MusicPlayer musicPlayer, SettingsReader settingsReader, AppInfo appInfo, 
			SoundManager soundManager, SinglePlayerService singlePlayerService, ScoreCalculator scoreCalculator) {
		
		super();
		
		this.nativeDeviceInfo = nativeDeviceInfo;
		
		this.nativeScreenLauncher = nativeScreenLauncher;
		this.gameEventListener = gameEventListener;
		this.gamesServiceConnector = gamesServiceConnector;
		this.adsLauncher = adsLauncher;
		this.musicPlayer = musicPlayer;
		this.settingsReader = settingsReader;
		this.appInfo = appInfo;
		this.soundManager = soundManager;
		this.singlePlayerService = singlePlayerService;
		
		this.scoreCalculator = scoreCalculator;
		
	}
	
	@Override
	public void create() {

		gameState = GameState.INITIALIZING;
		
		// create can run again while assets from an earlier run still exist; those are disposed
		// before they are replaced.
		if (assets != null) {
			Gdx.app.log("com.renrotix.wordchallenge", "create() called but assets still available. Clean them up!");
			assets.dispose();
		}
		
		// Set up assets
		if(appInfo.isWordDuel()) {
			// The game variant picks the asset set, and both are sized by the physical screen and
			// localised by the country code.
			assets = new WordDuellAssets(nativeDeviceInfo.getPhysicalScreenDimensions(), settingsReader.getCountryCode());
		} else {
			assets = new WordPuzzleAssets(nativeDeviceInfo.getPhysicalScreenDimensions(), settingsReader.getCountryCode());
		}
		
		// Loading is only queued here; isFinished in the progress below advances it one step per
		// call through assets.proceedWithLoading.
		assets.queueAssetsToLoad();
		
		// Optimized dictionary needs to be initialized with all words within
		List<SmallString> words = assets.getWords();
		
		// The dictionary starts with every word, and each turn narrows it to the current board
		// through specifyCharacters.
		this.optimizedDictionary = new OptimizedDictionary(words);

		List<SmallString> tableaus = assets.getTableaus();
		this.tableauGenerator = new TableauCache(tableaus);
		
		// This overload leaves gameState at INITIALIZING, and isInUndefinedScreen reports that
		// state as undefined once loading has finished.
		proceedWithSplashScreen(new SplashScreenProgress() {
			
			@Override
			public void onFinish() {
				// Runs once asset loading reports completion, telling the games service that the
				// app is ready.
				gamesServiceConnector.onAppInitialized();
			}
			
			@Override
			public boolean isFinished() {
				return assets.proceedWithLoading();
			}
			
		});
		
	}

	/**
	 * Called on every turn-screen setup, before the TweenManager exists, so tweens on these
	 * control types find an accessor; both background types share the alpha accessor.
	 */
	private void registerTweenEngineAccessors() {
		Tween.registerAccessor(Label.class, new LabelAccessor());
		Tween.registerAccessor(TexturedBox.class, new TexturedBoxAlphaAccessor());
		Tween.registerAccessor(CalculatedBackground.class, new BackgroundAlphaAccessor());
		Tween.registerAccessor(TexturedBackground.class, new BackgroundAlphaAccessor());
	}

	
	public void proceedWithTurnScreen(MatchDto matchDto) {

		// Set first, so onBackPressed and the pause helpers see the turn state once the new
		// controller is installed.
		gameState = GameState.TURN_SCREEN;
		
		// Set up sound player
		SoundEffectPlayer soundEffectPlayer = new SoundEffectPlayer(assets, soundManager);

		this.matchDto = matchDto;
		
		registerTweenEngineAccessors();
		
		// Set up TweenEngine
		TweenManager tweenManager = new TweenManager();
		
		// Set up dao
		CheeringDAO cheeringDAO;
		// The word duel variant gets in-memory cheering; the puzzle variant's cheering also takes
		// the score calculator.
		if(appInfo.isWordDuel()) {
			cheeringDAO = new InMemoryCheeringDAO(assets);
		} else {
			cheeringDAO = new WordPuzzleCheeringDAO(assets, scoreCalculator);
		}
		
		// Set up word
		Word currentWord = new Word(optimizedDictionary, scoreCalculator);

		// Set up tableau
		timeline = createTimeline(new WordChallengeUser(matchDto.getCurrentPlayerName()));
		Clock clock = new Clock();
		// A new round dices a fresh board; otherwise the board stored in the latest round is
		// reused.
		if (matchDto.isNewRound()) {
			currentCharacters = getNewCharacterList(assets);
		} else {
			currentCharacters = matchDto.getLatestRound().getBoard();
		}
		
		// For a new round getNewCharacterList has already narrowed the dictionary, so this call
		// matters for the reused-board branch.
		optimizedDictionary.specifyCharacters(currentCharacters);
		
		List<Letter> currentLetters = createLetters(currentCharacters, assets);
		
		PropertiesParseResult parsedLayout = assets.getLayoutForTableScreen();
		// Computed once and shared by the screen and the controller, and it decides below whether
		// the clock starts.
		boolean displayTutorial = displayTutorial(matchDto, singlePlayerService, gamesServiceConnector);
		
		TurnTableScreen screen;
		// WordPuzzleTurnTableScreen takes the same arguments plus the score calculator and its own
		// GUI factory.
		if(appInfo.isWordDuel()) {
			screen = new TurnTableScreen(matchDto.getOpponentName(), currentLetters, currentWord, timeline, clock, appInfo, assets, 
					new TurnTableGUIFactory(parsedLayout), tweenManager, displayTutorial);
		} else {
			screen = new WordPuzzleTurnTableScreen(matchDto.getOpponentName(), currentLetters, currentWord, timeline, clock, appInfo, assets, 
					new WordPuzzleTurnTableGUIFactory(parsedLayout), tweenManager, scoreCalculator, displayTutorial);
		}
		
		// Stored in the field so the pause, resume and clean-up methods reach the controller of
		// the current turn.
		currentlyUsedWordTableController = new TurnTableController(currentLetters, currentWord, 
				timeline, clock, optimizedDictionary, cheeringDAO, screen, tweenManager, this, gamesServiceConnector, soundEffectPlayer,
				scoreCalculator, displayTutorial);
		
		// Touches reach the controller through a GestureDetector that turns them into gestures.
		Gdx.input.setInputProcessor(new GestureDetector(currentlyUsedWordTableController));
		
		switchScreens(screen);
		
		// With the tutorial shown, the clock is left stopped here; otherwise it starts right away
		// on real time.
		if(!displayTutorial) {
			clock.startClock(new RealNow());
		}
		
	}

	/**
	 * Returns if the tutorial needs to be displayed for the current match.
	 * 
	 * @param currentMatch The current match.
	 * @param singlePlayerService Service providing the single player highscore.
	 * @param gameService Service telling whether this is the player's first match.
	 * @return True, if the tutorial should be displayed.
	 */
	private boolean displayTutorial(MatchDto currentMatch, SinglePlayerService singlePlayerService, GamesServiceConnector gameService) {
		// Example: a trial match with a stored highscore of 0 gives true, and a non-trial match
		// gives true only for the player's first match; equals(0L) compares the returned value as
		// a Long.
		return (currentMatch.isTrialMatch() && singlePlayerService.getHighscoreForStandardGame().equals(0L))
				|| gameService.isPlayersFirstMatch();
	}
	
	/**
	 * Dices a board from the tableau generator, prints it to standard output and narrows the
	 * dictionary to those characters.
	 */
	private List<Character> getNewCharacterList(Assets assets) {

		List<Character> tableau = tableauGenerator.dice();
		System.out.println("Characters: " + tableau);

		optimizedDictionary.specifyCharacters(tableau);

		return tableau;
	}
	
	/**
	 * Builds one Letter per character, upper-cased and tagged with its position. Example: the
	 * board a, b gives A at index 0 and B at index 1, each with the letter sprite and selection
	 * animation from assets.
	 */
	private List<Letter> createLetters(List<Character> characters, Assets assets) {
		List<Letter> letters = new ArrayList<Letter>();

		int relativeIndex = 0;
		for (Character character : characters) {
			letters.add(new Letter(Character.toUpperCase(character), relativeIndex, assets.getLetterSprite(),
					assets.getLetterSelectedAnimation()));
			relativeIndex++;
		}

		return letters;
	}
	
	
	private Timeline createTimeline(WordChallengeUser currentUser) {
		return new Timeline(currentUser);
	}
	
	/**
	 * The controller becomes the input processor before the switch, so the menu takes touches as
	 * soon as it is shown.
	 */
	public void proceedWithMainMenuScreen() {

		gameState = GameState.MAIN_MENU;
		
		// Draw it
		PropertiesParseResult parsedLayout = assets.getLayoutForMainMenuScreen();
		MainMenuScreen screen = new MainMenuScreen(new MainMenuGUIFactory(parsedLayout), nativeScreenLauncher, gamesServiceConnector, assets, appInfo);

		// Set up main menu controller
		Gdx.input.setInputProcessor(new MainMenuController(screen, nativeScreenLauncher, gamesServiceConnector, assets));
		
		switchScreens(screen);
		
	}

	/**
	 * Sets LOADING and shows the splash screen with an EndlessProgress as its progress.
	 */
	public void proceedWithSplashScreen() {
		
		gameState = GameState.LOADING;
		
		proceedWithSplashScreen(new EndlessProgress());
		
	} 
	

	
	/**
	 * With no assets nothing is shown, although a caller may already have changed gameState; the
	 * splash screen acts as its own input processor.
	 */
	public void proceedWithSplashScreen(SplashScreenProgress progress) {
		if (assets != null) {		
			// Draw it
			PropertiesParseResult parsedLayout = assets.getLayoutForSplashScreen();
			SplashScreen screen = new SplashScreen(new SplashGUIFactory(parsedLayout), appInfo, assets, progress);
			Gdx.input.setInputProcessor(screen);
			
			switchScreens(screen);
		}
		
	}
	
	
	public void proceedWithResultScreen() {
		
		// The turn is recorded with addTurn before anything else here reads the match, so the
		// scores, the outcome, the immutable clone and the next-turn request all include it.
		gameState = GameState.RESULT_SCREEN_AFTER_TURN;
		
		// Show interstitial ad
		adsLauncher.showFullscreenAd(appInfo);
		
		// Advance to result screen
		matchDto.addTurn(currentCharacters, timeline.getConfirmedWords(), timeline.getRemainingSeconds());
		long remainingTime = timeline.getRemainingSeconds();
		
		// The total score is computed from the confirmed words and the remaining seconds read just
		// above.
		long totalScore = scoreCalculator.calculateTotalScore(timeline.getConfirmedWords(), remainingTime);
		
		Future<Boolean> addToLeaderBoardAction = null;

		String overlayText;
		// A trial match only submits a local highscore, and getOverlayTextForTrial then blocks on
		// that future until the submission finishes.
		if(matchDto.isTrialMatch()) {
			addToLeaderBoardAction = singlePlayerService.submitHighscoreForStandardGame(totalScore);
			overlayText = getOverlayTextForTrial(totalScore, addToLeaderBoardAction, gamesServiceConnector.getCurrentParticipantId(matchDto));
		} else {
			// A score of 0 is not sent to the leaderboard, and addToLeaderBoardAction then stays
			// null when it reaches the controller.
			if(totalScore > 0) {
				addToLeaderBoardAction = gamesServiceConnector.submitScoreForLeaderboard(totalScore);
			}
			
			if (totalScore >= 550) {
				gamesServiceConnector.unlockAchievementGoldenSpurs();
			}
			
			overlayText = getOverlayText(matchDto, gamesServiceConnector.getCurrentParticipantId(matchDto), false);
			
			// The outcome is read from the match after this turn was added; each branch unlocks or
			// increments its achievement and counts the game.
			if(matchDto.wonGame()) {
				gamesServiceConnector.incrementAchievementsWonGame();
				gamesServiceConnector.incrementWonGames();
			} else if(matchDto.lostGame()) {
				gamesServiceConnector.unlockAchievementsLostGame(matchDto.getCurrentPlayerScore(), matchDto.getOpponentScore());
				gamesServiceConnector.incrementLostGames();
			} else if(matchDto.tieGame()) {
				gamesServiceConnector.unlockAchievementTieGame();
				gamesServiceConnector.incrementTieGames();
			}
			
			Date now = new Date();
			// Checks the local clock at the moment of the result: only minute 00:00 or minute
			// 12:00 qualifies.
			if(now.getHours() == 0 && now.getMinutes() == 0) {
				gamesServiceConnector.unlockAchievementMidnight();
			} else if(now.getHours() == 12 && now.getMinutes() == 0) {
				gamesServiceConnector.unlockAchievementHighNoon();
			}
			
			// Only the first matching threshold unlocks. Example: 75 seconds left unlocks only
			// TheWinnfield, 10 seconds unlocks nothing and exactly 1 second unlocks Hulibee.
			if(remainingTime > 90) {
				gamesServiceConnector.unlockAchievementMuttonChops();
			} else if(remainingTime > 60) {
				gamesServiceConnector.unlockAchievementTheWinnfield();
			} else if(remainingTime > 30) {
				gamesServiceConnector.unlockAchievementFuManchu();
			} else if(remainingTime > 15) {
				gamesServiceConnector.unlockAchievementHandlebar();
			} else if(remainingTime == 1) {
				gamesServiceConnector.unlockAchievementHulibee();
			}
		
			
		}
		
		PropertiesParseResult parsedLayout = assets.getLayoutForResultScreen();

		// The screen and the controller get an immutable snapshot, while the listener gets the
		// live match to request the next turn.
		MatchDto currentMatch = matchDto.cloneAsImmutable();
		Future<Boolean> turnAcceptedAction = gameEventListener.requestForNextTurn(matchDto);
		
		ResultScreen screen = new ResultScreen(new ResultScreenGUIFactory(parsedLayout), appInfo, assets, currentMatch, overlayText, nativeScreenLauncher, optimizedDictionary,
				scoreCalculator, drawGooglePlusButtonForOpponent(currentMatch));

		Gdx.input.setInputProcessor(
				new ResultScreenAfterTurnController(this, gamesServiceConnector, screen,
				addToLeaderBoardAction, turnAcceptedAction, gamesServiceConnector, currentMatch,
				new SoundEffectPlayer(assets, soundManager), new WordInfoURLResolver(settingsReader.getCountryCode(), assets)));
		
		switchScreens(screen);
		
	}
	
	
	/**
	 * True only for a non-trial match whose opponent id differs from the anonymous player id
	 * constant; trial matches never get the button.
	 */
	private boolean drawGooglePlusButtonForOpponent(MatchDto currentMatch) {
		boolean drawButton = false;
		
		if(!currentMatch.isTrialMatch()) {
			String opponentPlayerId = gamesServiceConnector.getGlobalPlayerIdOfOpponent();
			
			// Display the G+ button only if the opponent is known
			if(!GamesServiceConnector.ANONYMOUS_GLOBAL_PLAYER_ID.equals(opponentPlayerId)) {
				drawButton = true;
			}
		}
		return drawButton;
	}
	
	public void proceedWithResultScreenForInactiveMatch(MatchDto updatedMatch, boolean canceled) {
		Gdx.app.log("com.renrotix.wordchallenge", "proceedWithResultScreenForInactiveMatch: started");

		// This state makes the back button reopen the match overview before it goes to the main
		// menu.
		gameState = GameState.RESULT_SCREEN_AFTER_OVERVIEW;
		
		this.matchDto = updatedMatch;
		PropertiesParseResult parsedLayout = assets.getLayoutForResultScreen();
		
		Gdx.app.log("com.renrotix.wordchallenge", "proceedWithResultScreenForInactiveMatch: assets.getLayoutForResultScreen()");
		
		// canceled only changes the overlay text, and then only for non-trial matches.
		ResultScreen screen = new ResultScreen(new ResultScreenGUIFactory(parsedLayout), appInfo, assets, matchDto, 
				getOverlayText(matchDto, gamesServiceConnector.getCurrentParticipantId(updatedMatch), canceled), nativeScreenLauncher, scoreCalculator, 
				drawGooglePlusButtonForOpponent(updatedMatch));
		
		Gdx.input.setInputProcessor(
				new ResultScreenInactiveGameController(this, gamesServiceConnector, screen, gamesServiceConnector.isRematchAllowed(),
				new WordInfoURLResolver(settingsReader.getCountryCode(), assets)));
		
		switchScreens(screen);
		
	}

	public MatchDto getCurrentMatch() {
		return matchDto;
	}
	
	public Assets getAssets() {
		return assets;
	}
	
	
	/**
	 * Returns false in MAIN_MENU and INITIALIZING, leaving the back press to the platform; every
	 * other state leads to the main menu and returns true.
	 */
	public boolean onBackPressed() {
		
		boolean handled = false;
		
		if (!gameState.equals(GameState.MAIN_MENU) && !gameState.equals(GameState.INITIALIZING)) {
			// The turn controller is cleaned up before the match is surrendered and the menu
			// replaces the turn screen.
			if(gameState.equals(GameState.TURN_SCREEN)) {
				cleanUpTurnScreen();
				nativeScreenLauncher.surrender(getCurrentMatch());
			} else if(gameState.equals(GameState.RESULT_SCREEN_AFTER_OVERVIEW)) {
				nativeScreenLauncher.showMatchOverviewScreen();
			} 
			
			// Jump to main menu
			proceedWithMainMenuScreen();
			handled = true;
		}
		
		return handled;
	}
	
	public boolean isInTurnScreen() {
		return gameState.equals(GameState.TURN_SCREEN);
	}

	/**
	 * Boolean indicating if it is possible to proceed with the next screen (main menu), e.g. if screens like the
	 * game screen or the result screen are completely set up. 
	 * 
	 * @return True, if current screen can be replaced with main menu screen.
	 */
	public boolean isInUndefinedScreen() {
		// Undefined means create has not run yet, or the initial splash is still showing after
		// loading finished.
		return (gameState == null) || 
				(gameState.equals(GameState.INITIALIZING) && assets.hasFinishedLoading());
	}
	
	/**
	 * The checks run in order: a trial match shows its label and score, then a declined match, an
	 * unfinished match, and last the score comparison.
	 */
	private String getOverlayText(MatchDto match, String thisPlayerId, boolean canceled) {
		
		String overlayText;
		
		if(match.isTrialMatch()) {
			overlayText = assets.getI18NBundle().get("TrialGame") + ":" + match.getScoreByPlayerId(thisPlayerId);
		} else if (canceled) {
			overlayText = assets.getI18NBundle().get("declined");
		} else if (!match.isFinished()) {
			overlayText = assets.getI18NBundle().get("unfinished");
		} else {
		
			// Example: 120 against 90 gives victory. The > operator unboxes the Longs, while the
			// tie uses equals because == would compare boxed references.
			Long scoreThisPlayer = match.getScoreByPlayerId(thisPlayerId);
			Long scoreOtherPlayer = match.getOtherPlayerScore(thisPlayerId);
			
			if (scoreThisPlayer > scoreOtherPlayer) {
				overlayText = assets.getI18NBundle().get("victory");
			} else if (scoreThisPlayer.equals(scoreOtherPlayer)) {
				overlayText = assets.getI18NBundle().get("tie");
			} else {
				overlayText = assets.getI18NBundle().get("lost");
			}
			
		}
		
		return overlayText;
		
	}

	/**
	 * Returns the text for the highscore in trial version.
	 * 
	 * @param newScore The score that has been achieved.
	 * @param newHighscore Pending result telling whether the score is a new highscore.
	 * @param thisPlayerId The current player id.
	 * @return A string describing if the achieved score is a new highscore, or an empty string if that could not be determined.
	 */
	private String getOverlayTextForTrial(Long newScore, Future<Boolean> newHighscore, String thisPlayerId) {
		
		// Blocks until the highscore submission completes; after an interrupt or a failed
		// submission, both catches log the problem and fall through to the empty string.
		try {
			return newHighscore.get() ? assets.getI18NBundle().get("NewHighscore") + ": " + newScore : assets.getI18NBundle().get("NoNewHighscore");
		} catch (InterruptedException e) {
			Gdx.app.log("com.renrotix.wordchallenge.WordChallengeGame", "Problems accessing highscore", e);
		} catch (ExecutionException e) {
			Gdx.app.log("com.renrotix.wordchallenge.WordChallengeGame", "Problems accessing highscore", e);
		}
		
		return "";
	}


	@Override
	public void resume() {
		
		// The music player is first matched to the sound settings, and only then started when the
		// current screen supports music.
		super.resume();

		// Turn music player on or off according to the current sound settings
		if(musicPlayer != null) {
			if(soundManager.shouldPlayMusic() && !musicPlayer.isOn()) {
				Gdx.app.log("com.renrotix.wordchallenge.WordChallengeGame", "Switch on music player");
				musicPlayer.switchOn();
			} else if(!soundManager.shouldPlayMusic() && musicPlayer.isOn()){
				Gdx.app.log("com.renrotix.wordchallenge.WordChallengeGame", "Switch off music player");
				musicPlayer.switchOff();
			}
		}
		
		// Proceed with playing music if it is not playing and the current screen supports it
		if (musicPlayer != null && !musicPlayer.isPlaying() && supportsCurrentScreenMusic()) {
			musicPlayer.start();
		}
		
		// A paused turn screen resumes here unless its tutorial is shown, which keeps the turn
		// paused behind the tutorial.
		if(isPausedTurnScreen() && !currentlyUsedWordTableController.isTutorialDisplayed()) {
			
			// Paused table screens will be unblocked in this step
			resumeTurnScreen();
		
		}
		
	}

	/**
	 * Cleans up resources used by the turn screen. 
	 */
	public void cleanUpTurnScreen() {
		// Does nothing outside the turn screen, even when a controller from an earlier turn is
		// still stored.
		if (gameState.equals(GameState.TURN_SCREEN)
				&& currentlyUsedWordTableController != null) {
			currentlyUsedWordTableController.cleanUp();
		}
	}

	/**
	 * Pauses the turn screen. Does nothing if not in turn screen or turn screen controller is already paused. 
	 * Pause can be called several times. The first call demands that the turn screen is not paused, the others
	 * subsequent calls have no effect. Like that, synchronization of pause and unpause is easier.
	 */
	public void pauseTurnScreen() {
		if (isInTurnScreen() && currentlyUsedWordTableController != null && !currentlyUsedWordTableController.isPaused()) {
			currentlyUsedWordTableController.pause();
		}
	}

	
	/**
	 * Resumes the turn screen. Does nothing if not in turn screen.
	 */
	public void resumeTurnScreen() {
		if (isInTurnScreen() && currentlyUsedWordTableController != null) {
			currentlyUsedWordTableController.resume();
		}
	}
	

	/**
	 * The && binds tighter than ?:, so the paused state is read only when in the turn screen with
	 * a controller; otherwise false.
	 */
	public boolean isPausedTurnScreen() {
		return isInTurnScreen() && currentlyUsedWordTableController != null ? currentlyUsedWordTableController.isPaused() : false;
	}

	private void switchScreens(WordGameBaseScreen newScreen) {
		
		// Taken before setScreen, which in libGDX hides the old screen and shows the new one.
		final Screen oldScreen = this.getScreen();
		
		// Switch screen and initialize
		setScreen(newScreen);
		
		// Music starts only on a supporting screen with music enabled and nothing playing, and
		// stops on a non-supporting screen; on a supporting screen with music off it is left as it
		// is.
		if(newScreen.supportsMusic() && settingsReader.isMusicEnabled() && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		} else if(!newScreen.supportsMusic()) {
			musicPlayer.stop();
		}
		
		// The old screen is disposed later via the runnable queue instead of right away
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if(oldScreen != null) {
					oldScreen.dispose();
				}
			}
			
		});

		
	}

	private boolean supportsCurrentScreenMusic() {
		Screen currentScreen = getScreen();
		boolean supportsMusic;
		// No screen, or one that is not a WordGameBaseScreen, counts as not supporting music and
		// is logged.
		if(currentScreen == null || !(currentScreen instanceof WordGameBaseScreen)) {
			Gdx.app.log("com.renrotix.wordchallenge.WordChallengeGame", "Current screen is not set or is no subclass of WordchallengeBaseScreen");
			supportsMusic = false;
		} else {
			supportsMusic = ((WordGameBaseScreen) currentScreen).supportsMusic();
		}
		
		return supportsMusic;
	}
	
	@Override
	public void dispose() {
		// Game.dispose hides the current screen first, and only then are all assets released.
		super.dispose();
		assets.releaseAll();
	}

}
