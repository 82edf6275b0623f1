package com.renrotix.wordchallenge.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.renrotix.wordchallenge.BaseAppInfo;
import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.platform.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppInfoFactoryTest {

	private static AppInfo appInfo(AppVersion version, String simCountry) {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimCountryIso(simCountry);
		shadowOf(telephony).setNetworkCountryIso("");
		return new AppInfoFactory(activity).createSuitableAppInfoManager(version);
	}

	private static String flags(AppInfo info) {
		return (info.isAdActive() ? "ads " : "") + (info.hasLimits() ? "limits " : "")
				+ (info.isGameLimitActive() ? "gameLimit " : "") + (info.isStatisticsActive() ? "statistics " : "")
				+ (info.hasTexturedBackgrounds() ? "textured " : "") + (info.isWordDuel() ? "duel" : "")
				+ (info.isWordPuzzle() ? "puzzle" : "");
	}

	@Test
	public void eachBuildHasItsFlags() {
		assertEquals("ads limits gameLimit duel", flags(appInfo(AppVersion.FREE_DE, "at")));
		// a country that cannot be told counts as EU
		assertEquals("ads limits gameLimit duel", flags(appInfo(AppVersion.FREE_EN, "")));
		assertEquals("ads limits duel", flags(appInfo(AppVersion.FREE_EN, "us")));
		assertEquals("statistics duel", flags(appInfo(AppVersion.PRO_DE, "de")));
		assertEquals("statistics duel", flags(appInfo(AppVersion.PRO_EN, "us")));
		assertEquals("ads limits textured puzzle", flags(appInfo(AppVersion.FREE_PUZZLE_DE, "de")));
		assertEquals("statistics textured puzzle", flags(appInfo(AppVersion.PRO_PUZZLE_DE, "de")));
	}

	@Test
	public void onlyTheFreeEuDuelStopsAfterTheDailyGames() {
		AppInfo limited = appInfo(AppVersion.FREE_DE, "de");
		HistoryDto history = new HistoryDto();
		for (int i = 1; i < BaseAppInfo.MAX_INITIATED_GAMES_PER_DAY; i++) {
			history.incrementInititatedGamesToday();
		}
		assertFalse(limited.hasReachedGameLimit(history));
		history.incrementInititatedGamesToday();
		assertTrue(limited.hasReachedGameLimit(history));
		assertFalse(appInfo(AppVersion.FREE_EN, "us").hasReachedGameLimit(history));
		assertFalse(appInfo(AppVersion.PRO_DE, "de").hasReachedGameLimit(history));
		assertFalse(appInfo(AppVersion.FREE_PUZZLE_DE, "de").hasReachedGameLimit(history));
	}
}
