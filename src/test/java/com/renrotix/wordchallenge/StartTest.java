/*
 * Starts two builds by package name with a signed-in player and checks that each lands on its main
 * menu with its own app name as the headline, so a wrong package-to-build mapping shows up here.
 */
package com.renrotix.wordchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.PlayGamesServer;
import com.renrotix.wordchallenge.device.Device;
import com.renrotix.wordchallenge.view.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void duelBuildStartsIntoItsMainMenu() {
		assertStartsIntoMainMenu("com.renrotix.wordchallenge.en", R.string.app_name_en);
	}

	@Test
	public void puzzleBuildStartsIntoItsMainMenu() {
		assertStartsIntoMainMenu("com.renrotix.wordchallengepro.puzzle", R.string.app_name_puzzle_premium_de);
	}

	private static void assertStartsIntoMainMenu(String packageName, int appName) {
		// The expected name is read from Android resources before the device starts the app.
		String expectedName = RuntimeEnvironment.getApplication().getString(appName);
		PlayGamesServer.reset();
		PlayGamesServer.get().addPlayer("anna", "Anna");
		Device device = new Device();
		// The server is reset and given one player just before starting, since this class has no
		// setUp.
		device.signInAs("anna").start(packageName);
		assertTrue(device.screen() instanceof MainMenuScreen);
		assertTrue(device.isSignedIn());
		assertEquals(expectedName, device.text("headline"));
	}
}
