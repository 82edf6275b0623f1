/*
 * Robolectric tests of what each build shows when the player returns to the menu. The free duel
 * build goes through a fixed cycle: interstitial, house ad, interstitial, rating dialog, and once
 * the dialog has been shown its place goes to an interstitial. The puzzle build's house ad leads
 * to the pro puzzle page, and the pro build shows nothing. The Device helper drives the app, and
 * fake Play Games and Chartboost classes record what was opened.
 */
package com.renrotix.wordchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.games.PlayGamesServer;
import com.renrotix.wordchallenge.device.Device;
import com.renrotix.wordchallenge.view.MainMenuScreen;
import com.renrotix.wordchallenge.view.ResultScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private final Device device = new Device();

	@Before
	public void setUp() {
		// Both fakes are reset before each test, so counts of interstitials and started screens
		// start at zero.
		PlayGamesServer.reset();
		PlayGamesServer.get().addPlayer("ann", "Ann");
		Chartboost.reset();
		Chartboost.setAdAvailable(true);
		device.signInAs("ann");
	}

	@After
	public void tearDown() {
		Chartboost.reset();
	}

	@Test
	public void freeBuildRotatesInterstitialHouseAdAndOneRatingDialog() {
		device.start("com.renrotix.wordchallenge.en");
		device.tap("button_just_try");
		device.tap("TUTORIAL_OVERLAY");
		device.passTurnTime(120);
		// Passing 120 seconds ends the trial game; the result screen may take frames to appear, so
		// the test waits for up to 5000.
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
		// The game's end takes the first place in the cycle, with an interstitial.
		assertEquals(1, interstitials());
		assertTrue(Chartboost.isAdOpen());
		// The first back closes only the ad and leaves the result screen; the second back returns
		// to the menu.
		device.back();
		assertFalse(Chartboost.isAdOpen());
		assertTrue(device.screen() instanceof ResultScreen);
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen);

		Intent houseAd = closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD);
		assertEquals(HouseAdsActivity.class.getName(), houseAd.getComponent().getClassName());
		// No extra means AdType 0, the duel text.
		assertFalse(houseAd.hasExtra("AdType"));
		assertEquals("market://details?id=com.renrotix.wordchallengepro.en", clickGetPro(houseAd, R.string.house_ad_duel));

		// Third in the cycle is an interstitial, started as no activity, so the count rises to 2.
		assertNull(closeScreen("button_achievements", PlayGamesServer.ACTION_ACHIEVEMENTS));
		assertEquals(2, interstitials());
		// Fourth is the rating dialog, also no activity; its positive button opens the free app's
		// own store page.
		assertNull(closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD));
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rating.isShowing());
		rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.frame();
		assertEquals("market://details?id=com.renrotix.wordchallenge.en", device.nextStartedActivity().getDataString());

		// Chartboost, house ad, Chartboost, and where the rating dialog was, Chartboost again.
		closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD);
		assertTrue(closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD) != null);
		closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD);
		assertNull(closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD));
		assertEquals(5, interstitials());
		// The rating dialog was shown once in the whole run.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void puzzleHouseAdOpensTheProPuzzleStorePage() {
		device.start("com.renrotix.wordchallenge.puzzle");
		closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD);
		Intent houseAd = closeScreen("button_achievements", PlayGamesServer.ACTION_ACHIEVEMENTS);
		// The puzzle build's house ad, second in the cycle, uses AdType 3, the puzzle text.
		assertEquals(3, houseAd.getIntExtra("AdType", 0));
		assertEquals("market://details?id=com.renrotix.wordchallengepro.puzzle", clickGetPro(houseAd, R.string.house_ad_puzzle));
	}

	@Test
	public void proBuildShowsNoAds() {
		device.start("com.renrotix.wordchallengepro.en");
		assertNull(closeScreen("button_leaderboards", PlayGamesServer.ACTION_LEADERBOARD));
		assertNull(closeScreen("button_achievements", PlayGamesServer.ACTION_ACHIEVEMENTS));
		// No interstitial and no dialog for the pro package.
		assertEquals(0, interstitials());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	/** Opens a Google screen from the menu, checks its action, closes it; answers what the app started then. */
	private Intent closeScreen(String button, String action) {
		device.tap(button);
		// The first started activity must be the Google screen for the button; the one after
		// closing it is the ad or null.
		assertEquals(action, device.nextStartedActivity().getAction());
		device.closeScreen();
		return device.nextStartedActivity();
	}

	private static String clickGetPro(Intent houseAd, int text) {
		// Starts HouseAdsActivity with the same intent the app built, checks the text, taps the
		// button and returns the URI of the store page opened.
		Activity activity = Robolectric.buildActivity(HouseAdsActivity.class, houseAd).setup().get();
		assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.ad_text)).getText().toString());
		activity.findViewById(R.id.get_pro).performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private static int interstitials() {
		// Counts every recorded Chartboost call showing an interstitial at the default location.
		return Collections.frequency(Chartboost.getCalls(), "showInterstitial Default");
	}
}
