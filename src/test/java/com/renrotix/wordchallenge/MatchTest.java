/*
 * Plays turn-based matches end to end through the Device driver against PlayGamesServer, which
 * setUp clears and seeds with two players before every test so that no match, score or saved state
 * carries over between tests. Tests move through screens by tapping element ids, wait with
 * runUntil for a screen, toast or saved value to appear, and then read the outcome back from the
 * server: matches, leaderboard scores, achievement steps and the history blob in state slot 0. The
 * helpers build on each other: newMatchAgainst and continueMatch end in awaitTurn, play picks
 * words with words and lays them with confirm, and switchTo changes the signed-in player so one
 * device can take both sides of a match in turn.
 */
package com.renrotix.wordchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayGamesServer;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.renrotix.wordchallenge.device.Device;
import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.dto.MatchDto;
import com.renrotix.wordchallenge.util.SmallString;
import com.renrotix.wordchallenge.util.WordDuellScoreCalculator;
import com.renrotix.wordchallenge.view.MainMenuScreen;
import com.renrotix.wordchallenge.view.ResultScreen;
import com.renrotix.wordchallenge.view.TurnTableScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Sign-in, matches, rematch, surrender, leaderboard, achievements and invitations: two players on one phone, signing in in turn, against the Play Games stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

	/**
	 * Package names passed to Device.start, which decide the build the app runs as: a pro build
	 * here and a free build below.
	 */
	private static final String PRO_EN = "com.renrotix.wordchallengepro.en";
	private static final String FREE_DE = "com.renrotix.wordchallenge";

	/**
	 * Taken once per test instance; setUp resets the server before any player is added, so tests
	 * must not add players before setUp runs.
	 */
	private final PlayGamesServer server = PlayGamesServer.get();
	private Device device;

	@Before
	public void setUp() {
		// Both static singletons are cleared before the players are added, so each test starts
		// with exactly these two accounts.
		PlayGamesServer.reset();
		Chartboost.reset();
		server.addPlayer("alice", "Alice");
		server.addPlayer("bob", "Bob");
		// Created after the players exist, so signInAs can choose either of them.
		device = new Device();
	}

	@Test
	public void newMatchHandsTheTurnToTheOpponentAndTheScoreToTheLeaderboard() {
		device.signInAs("alice").start(PRO_EN);
		device.tap("button_new_match");
		// No player "carol" was added to the server, so the match cannot be created: the
		// invalid-participant toast appears and the app stays on the main menu.
		device.pickOpponents("carol");
		assertToast(string(R.string.gsc_match_error_invalid_participant_state));
		assertTrue(device.screen() instanceof MainMenuScreen);

		newMatchAgainst("bob");
		// One longest word is laid and then the clock runs out, so the match is handed over to the
		// opponent unfinished.
		String word = play(1, true).get(0);
		assertEquals(bundle("unfinished"), overlay());
		assertToast(bundle("NewLeaderboardEntry"));
		// Only one word counts, so the best score is that word's duel score alone, 10 points per
		// letter beyond two: a 7-letter word gives 10 × 5 = 50.
		assertEquals(10 * (word.length() - 2), server.getBestScore(string(R.string.leaderboard_most_points_en), "alice", 2));
		assertTrue(server.isUnlocked(string(R.string.achievement_super_long_word_en), "alice"));
		// The turn now belongs to the opponent, and the match data holds exactly the one round
		// just played.
		TurnBasedMatch match = server.getMatches("bob").get(0);
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, match.getTurnStatus());
		assertEquals(1, matchData(match).getRounds().size());
	}

	@Test
	public void autoMatchJoinsTheWaitingMatchOnItsBoard() {
		device.signInAs("alice").start(PRO_EN);
		device.tap("button_new_match");
		device.pickAutoMatch();
		awaitTurn();
		// The board is kept so the second player's device can be checked against it after joining.
		String board = device.board();
		play(1, false);
		closeResult();

		switchTo("bob");
		device.tap("button_new_match");
		// The second auto-match request must join the match the first player left waiting, not
		// open a new one; the same board, the opponent name and a single match for bob prove this.
		device.pickAutoMatch();
		awaitTurn();
		assertEquals(board, device.board());
		assertEquals("Alice", device.activity().getGame().getCurrentMatch().getOpponentName());
		assertEquals(1, server.getMatches("bob").size());
	}

	@Test
	public void continuedMatchIsFinishedAndRecordedForBothPlayers() {
		device.signInAs("alice").start(PRO_EN);
		newMatchAgainst("bob");
		String board = device.board();
		play(1, false);
		closeResult();

		switchTo("bob");
		continueMatch();
		awaitTurn();
		assertEquals(board, device.board());
		// With nine words the turn ends by itself, so play does not run out the clock here.
		play(9, true);
		assertEquals(bundle("victory"), overlay());
		TurnBasedMatch match = server.getMatches("bob").get(0);
		assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, match.getStatus());
		assertEquals(ParticipantResult.MATCH_RESULT_LOSS, match.getParticipant(match.getParticipantId("alice")).getResult().getResult());
		assertEquals(1, server.getSteps(string(R.string.achievement_farmer_en), "bob"));
		assertTrue(server.isUnlocked(string(R.string.achievement_super_long_word_en), "bob"));
		assertTrue(server.isUnlocked(string(R.string.achievement_mutton_chops_en), "bob"));
		// The history blob is written to the server in the background, so the won-game count is
		// polled rather than read once.
		assertTrue(device.runUntil(() -> history("bob").getNumberOfWonGames() == 1, 5000));
		closeResult();

		switchTo("alice");
		continueMatch();
		// Reopening a match that the opponent has already finished leads straight to the result
		// screen, with no turn to play.
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
		assertEquals(bundle("lost"), overlay());
		assertTrue(device.runUntil(() -> history("alice").getNumberOfLostGames() == 1, 5000));
		assertEquals(1, server.getSteps(string(R.string.achievement_ouch_en), "alice"));
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE, server.getMatches("alice").get(0).getTurnStatus());
	}

	@Test
	public void tiedMatchOffersARematchWithTheSameOpponent() {
		device.signInAs("alice").start(PRO_EN);
		newMatchAgainst("bob");
		String word = play(1, false).get(0);
		closeResult();

		switchTo("bob");
		continueMatch();
		awaitTurn();
		// The same single word the first player laid gives an equal score once the clock runs out,
		// which makes the match a tie.
		confirm(word);
		device.passTurnTime(120);
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
		assertEquals(bundle("tie"), overlay());
		assertTrue(server.isUnlocked(string(R.string.achievement_tie_en), "bob"));
		assertTrue(device.runUntil(() -> history("bob").getNumberOfTieGames() == 1, 5000));

		String finished = server.getMatches("bob").get(0).getMatchId();
		// The revenge button is tapped again on every poll while the result screen is still
		// showing, until the turn screen of the new match appears.
		assertTrue(device.runUntil(() -> {
			if (device.screen() instanceof ResultScreen) {
				device.tap("button_revenge");
			}
			return device.screen() instanceof TurnTableScreen;
		}, 5000));
		// The rematch is a new match with its own id, it is bob's turn, and the opponent is still
		// the first player.
		TurnBasedMatch rematch = server.getMatches("bob").get(0);
		assertFalse(finished.equals(rematch.getMatchId()));
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, rematch.getTurnStatus());
		assertEquals("Alice", device.activity().getGame().getCurrentMatch().getOpponentName());
	}

	@Test
	public void surrenderCancelsANewRoundAndLosesARunningOne() {
		device.signInAs("alice").start(PRO_EN);
		newMatchAgainst("bob");
		play(1, false);
		closeResult();
		TurnBasedMatch declined = server.getMatches("alice").get(0);
		// The second player declines through the API with his own client; status code 0 means the
		// call succeeded.
		assertEquals(0, Games.TurnBasedMultiplayer.cancelMatch(server.clientFor("bob"), declined.getMatchId()).await().getStatus().getStatusCode());
		continueMatch();
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
		assertEquals(bundle("declined"), overlay());
		// Back leaves the result screen, so the next new match starts from the main menu.
		device.back();

		newMatchAgainst("bob");
		// Back on the turn screen before any word is laid cancels the fresh match on the server
		// and names the opponent in the toast.
		device.back();
		assertToast(string(R.string.cancel_match, "Bob"));
		assertTrue(device.screen() instanceof MainMenuScreen);
		assertEquals(TurnBasedMatch.MATCH_STATUS_CANCELED, server.getMatches("alice").get(0).getStatus());

		newMatchAgainst("bob");
		play(1, false);
		closeResult();
		switchTo("bob");
		continueMatch();
		awaitTurn();
		// Leaving the app in the middle of a running turn counts as giving up: the match completes
		// with bob as the loser.
		device.leave();
		assertToast(string(R.string.cancel_match, "Alice"));
		TurnBasedMatch match = server.getMatches("bob").get(0);
		assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, match.getStatus());
		assertEquals(ParticipantResult.MATCH_RESULT_LOSS, match.getParticipant(match.getParticipantId("bob")).getResult().getResult());
		// bob laid no words, so the step is counted on the lost-with-0 achievement.
		assertEquals(1, server.getSteps(string(R.string.achievement_lost_with_0_en), "bob"));
		assertEquals(1, history("bob").getNumberOfLostGames());
	}

	@Test
	public void freeBuildLimitsNewMatchesPerDay() {
		device.signInAs("alice").start(FREE_DE);
		// Each match is left with back at once, yet each still counts as one initiated today.
		for (int i = 0; i < 3; i++) {
			newMatchAgainst("bob");
			device.back();
		}
		assertEquals(3, history("alice").calculateNumberOfInitiatedGamesForToday(new Date()));
		device.tap("button_new_match");
		// The fourth new match of the day is refused, and an ad screen opens instead;
		// getIntExtra's default of 0 makes the check fail if no AdType is sent.
		Intent ad = device.nextStartedActivity();
		assertEquals(HouseAdsActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(1, ad.getIntExtra("AdType", 0));
	}

	@Test
	public void signedOutMenuSendsOnlineButtonsToTheOfflineToast() throws Exception {
		device.signInAs("alice").start(PRO_EN);
		// The Google+ button signs the signed-in player out.
		device.tap("button_google_plus");
		assertFalse(device.isSignedIn());
		device.tap("button_new_match");
		assertToast(bundle("UserIsOffline"));
		// No match picker is started while offline.
		assertNull(shadowOf(device.activity()).getNextStartedActivityForResult());
		// the inbox asked for from the render thread while signed out
		Thread renderThread = new Thread(() -> device.activity().showMatchOverviewScreen());
		renderThread.start();
		// join makes sure the call has returned before the toast is checked.
		renderThread.join();
		assertToast(string(R.string.general_connection_error));
		// A second tap signs back in.
		device.tap("button_google_plus");
		assertTrue(device.isSignedIn());
	}

	@Test
	public void invitationOfAnotherPlayerShowsItsToast() {
		device.signInAs("bob").start(PRO_EN);
		GoogleApiClient alice = server.clientFor("alice");
		TurnBasedMatch match = Games.TurnBasedMultiplayer.createMatch(alice,
				TurnBasedMatchConfig.builder().addInvitedPlayers(new ArrayList<>(List.of("bob"))).build()).await().getMatch();
		// Taking a turn with empty match data and handing it to bob is what makes bob's running
		// app show the invitation toast.
		Games.TurnBasedMultiplayer.takeTurn(alice, match.getMatchId(), new byte[0], match.getParticipantId("bob"));
		assertToast("Alice " + string(R.string.incoming_invitation));
	}

	private void newMatchAgainst(String opponent) {
		device.tap("button_new_match");
		device.pickOpponents(opponent);
		awaitTurn();
	}

	/**
	 * Opens the device player's first match; the tests keep at most one match per player open, so
	 * that match is the right one.
	 */
	private void continueMatch() {
		device.tap("button_continue_match");
		device.pickMatch(server.getMatches(server.getDevicePlayer()).get(0));
	}

	/** Waits for the turn screen and closes the tutorial a first match shows. */
	private void awaitTurn() {
		assertTrue(device.runUntil(() -> device.screen() instanceof TurnTableScreen, 5000));
		// Only a player's first match shows the tutorial, so the overlay is closed only when it is
		// present.
		if (((TurnTableScreen) device.screen()).showsTutorialOverlay()) {
			device.tap("TUTORIAL_OVERLAY");
		}
	}

	/** Confirms that many words, the longest or shortest the board admits, and runs out the clock if fewer than nine. */
	private List<String> play(int count, boolean longest) {
		// The board must admit at least count words, else get throws.
		List<String> words = words(longest);
		for (int i = 0; i < count; i++) {
			confirm(words.get(i));
			// A final copy of the index, so the lambda below can use it.
			int confirmed = i;
			// Each word should appear in confirmed-word label i; the ninth word ends the turn at
			// once, so there is no label to wait for after it.
			assertTrue(confirmed == 8 || device.runUntil(() -> !device.text("LABEL_CONFIRMED_WORD_" + confirmed).isEmpty(), 5000));
		}
		// Fewer than nine words do not end the turn, so the clock is run out.
		if (count < 9) {
			device.passTurnTime(120);
		}
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
		return words.subList(0, count);
	}

	private void confirm(String word) {
		device.tapLetters(word);
		device.tap("CONFIRM_BUTTON");
	}

	private List<String> words(boolean longest) {
		List<String> words = new ArrayList<>();
		for (SmallString candidate : device.activity().getGame().getAssets().getWords()) {
			// A copy of the board from which each letter the word uses is struck out. A used
			// letter becomes '#'; a letter the board lacks puts '?' at position 0, and '?' never
			// matches a later letter, so it stays. Example: board "CATS", word "TACT" marks T, A
			// and C, then finds no second T, so the word is rejected.
			StringBuilder left = new StringBuilder(device.board());
			String word = candidate.toString();
			for (char letter : word.toCharArray()) {
				int at = left.indexOf(String.valueOf(letter));
				left.setCharAt(at < 0 ? 0 : at, at < 0 ? '?' : '#');
			}
			// Words that appear more than once in the word list are kept only once.
			if (left.indexOf("?") < 0 && !words.contains(word)) {
				words.add(word);
			}
		}
		// The sort is stable, so words of equal length keep their word-list order.
		words.sort(longest ? Comparator.comparingInt(String::length).reversed() : Comparator.comparingInt(String::length));
		return words;
	}

	private void closeResult() {
		// Tapped again on each poll until the main menu shows, because the result screen may not
		// be there yet.
		assertTrue(device.runUntil(() -> {
			if (device.screen() instanceof ResultScreen) {
				device.tap("button_result_close");
			}
			return device.screen() instanceof MainMenuScreen;
		}, 5000));
	}

	/** The other player signs in on this phone (sign out and in with the Google+ button). */
	private void switchTo(String player) {
		device.tap("button_google_plus");
		// Between the two taps the account is changed; the second tap signs in as that player.
		device.signInAs(player);
		device.tap("button_google_plus");
		assertTrue(device.isSignedIn());
	}

	private void assertToast(String text) {
		// The result of the wait is ignored: the assertEquals below then fails with the toast
		// actually seen.
		device.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private Object overlay() {
		// The headline's data is compared with texts from the game's own bundle, not with Android
		// string resources.
		return device.element("overlay_headline").getData();
	}

	private String bundle(String key) {
		// Looks up the game's libGDX bundle, which is separate from the Android resources that
		// string reads.
		return device.activity().getGame().getAssets().getI18NBundle().get(key);
	}

	private static String string(int id, Object... args) {
		// Formats an Android string resource with the given arguments, e.g. the cancel toast with
		// the opponent's name.
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	private HistoryDto history(String player) {
		byte[] state = server.getState(player, 0);
		// Reads slot 0; when nothing has been saved yet, an empty history is returned, so every
		// count reads 0.
		return state == null ? new HistoryDto() : HistoryDto.fromJson(state);
	}

	private static MatchDto matchData(TurnBasedMatch match) {
		// Parses the match's turn data with the duel score calculator, the scoring these pro duel
		// matches use.
		return MatchDto.fromJson(match.getData(), new WordDuellScoreCalculator());
	}
}
