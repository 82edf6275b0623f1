package com.renrotix.wordchallenge.device;

import com.google.android.gms.games.PlayGamesServer;
import com.renrotix.wordchallenge.WordChallengeActivity;
import com.renrotix.wordchallenge.util.AppVersion;
import com.renrotix.wordchallenge.view.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts a build on the device stand-in and tells what it shows once the main menu is up:
 * mvn -q test -Dtest=StartApp -Dpackage=com.renrotix.wordchallenge.en [-Dplayer=name]
 * (-Dplayer puts a Play Games player of that id and name on the phone.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Device device = new Device();
		String player = System.getProperty("player");
		if (player != null) {
			PlayGamesServer.get().addPlayer(player, player);
			device.signInAs(player);
		}
		WordChallengeActivity activity = device.start(System.getProperty("package", "com.renrotix.wordchallenge"));
		device.runUntil(() -> device.screen() instanceof MainMenuScreen, 10000);
		System.out.println("build:     " + AppVersion.detectVersion(activity));
		System.out.println("headline:  " + device.text("headline"));
		System.out.println("screen:    " + device.screen().getClass().getSimpleName());
		System.out.println("signed in: " + device.isSignedIn());
	}
}
