package com.renrotix.wordchallenge.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

	static AppVersion detect(String packageName) {
		RuntimeEnvironment.getApplication().getApplicationInfo().packageName = packageName;
		return AppVersion.detectVersion(Robolectric.buildActivity(Activity.class).get());
	}

	@Test
	public void detectsEachBuildByItsPackage() {
		String[][] builds = { { "com.renrotix.wordchallenge", "FREE_DE de duel com.renrotix.wordchallengepro" },
				{ "com.renrotix.wordchallenge.en", "FREE_EN en duel com.renrotix.wordchallengepro.en" },
				{ "com.renrotix.wordchallengepro", "PRO_DE de duel com.renrotix.wordchallengepro" },
				{ "com.renrotix.wordchallengepro.en", "PRO_EN en duel com.renrotix.wordchallengepro.en" },
				{ "com.renrotix.wordchallenge.puzzle", "FREE_PUZZLE_DE de puzzle com.renrotix.wordchallengepro.puzzle" },
				{ "com.renrotix.wordchallengepro.puzzle", "PRO_PUZZLE_DE de puzzle com.renrotix.wordchallengepro.puzzle" } };
		for (String[] build : builds) {
			AppVersion version = detect(build[0]);
			assertEquals(build[1], version + " " + version.getCountryCode() + (version.isWordPuzzle() ? " puzzle " : " duel ")
					+ version.getProVersionPackageForLanguage());
			assertEquals(build[0], version.getPackageName());
		}
	}

	@Test(expected = IllegalStateException.class)
	public void refusesAnUnknownPackage() {
		detect("com.renrotix.wordchallenge.fr");
	}
}
