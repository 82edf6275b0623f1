/*
 * Runs under Robolectric: the helper builds an activity, sets the SIM country on the shadow
 * TelephonyManager, clears the network country, and asks AppInfoFactory for the AppInfo of a
 * version. The test then checks whether the game limit is on.
 */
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

import com.renrotix.wordchallenge.platform.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppInfoFactoryTest {

	private static AppInfo appInfo(AppVersion version, String simCountry) {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimCountryIso(simCountry);
		// With the network country blank, only the SIM country is given.
		shadowOf(telephony).setNetworkCountryIso("");
		return new AppInfoFactory(activity).createSuitableAppInfoManager(version);
	}

	@Test
	public void freeDuelLimitsGamesInTheEuAndWhereTheCountryIsUnknown() {
		// Austria, with the German free version, gets the limit.
		assertTrue(appInfo(AppVersion.FREE_DE, "at").isGameLimitActive());
		// a country that cannot be told counts as EU
		assertTrue(appInfo(AppVersion.FREE_EN, "").isGameLimitActive());
		// The same FREE_EN version without the limit for "us" shows that the country decides.
		assertFalse(appInfo(AppVersion.FREE_EN, "us").isGameLimitActive());
	}
}
