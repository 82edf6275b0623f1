/*
 * Checks the menus and side screens through the Device driver: settings and ringer mode silencing
 * audio, the about and statistics screens, music and the turn clock during phone calls, and the
 * word-info and profile links after a turn. Activities that the menu only asks to start are built
 * by hand with Robolectric from the captured intent. Private audio state is read by reflection
 * through read, which music and sounds use to reach the activity's MusicPlayer and the game's
 * SoundManager. setUp seeds three players; JUnit creates a new instance for each test, so each
 * test gets a fresh Device.
 */
package com.renrotix.wordchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.games.PlayGamesServer;
import com.renrotix.wordchallenge.device.Device;
import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.platform.MusicPlayer;
import com.renrotix.wordchallenge.platform.SoundManager;
import com.renrotix.wordchallenge.view.ResultScreen;
import com.renrotix.wordchallenge.view.TurnTableScreen;
import com.renrotix.wordchallenge.view.gui.controls.GUIElement;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final PlayGamesServer server = PlayGamesServer.get();
	private final Device device = new Device();

	@Before
	public void setUp() {
		PlayGamesServer.reset();
		server.addPlayer("ann", "Ann");
		server.addPlayer("bob", "Bob");
		server.addPlayer("cid", "Cid");
	}

	@Test
	public void settingsAndQuietModeSilenceMusicAndEffects() {
		device.start("com.renrotix.wordchallenge.en");
		assertTrue(music().isPlaying());
		device.tap("button_settings");
		Intent intent = device.nextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

		device.leave();
		// Robolectric does not start the requested activity, so it is built from the captured
		// intent; the game is paused first and resumed afterwards so it picks up the new settings.
		Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		settings.findViewById(R.id.music).performClick();
		settings.findViewById(R.id.sound).performClick();
		device.comeBack();
		assertFalse(music().isPlaying());
		assertFalse(sounds().shouldPlaySound());

		// Music and sound are switched back on, but with the ringer on vibrate both stay off, and
		// the check needs no pause: the ringer mode is read each time it is asked.
		settings.findViewById(R.id.music).performClick();
		settings.findViewById(R.id.sound).performClick();
		AudioManager audio = (AudioManager) device.activity().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertFalse(sounds().shouldPlayMusic() || sounds().shouldPlaySound());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		device.leave();
		device.comeBack();
		assertFalse(music().isPlaying());
		assertFalse(sounds().shouldPlaySound());

		// Only with a normal ringer, after a pause and resume, do music and effects come back.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		device.leave();
		device.comeBack();
		assertTrue(music().isPlaying());
		assertTrue(sounds().shouldPlaySound());
	}

	@Test
	public void aboutShowsTheAppName() {
		device.start("com.renrotix.wordchallengepro");
		device.tap("button_about");
		Activity about = Robolectric.buildActivity(AboutActivity.class, device.nextStartedActivity()).setup().get();
		String text = ((TextView) about.findViewById(R.id.about)).getText().toString();
		// Built without .en, this package shows the German premium name, followed by a newline.
		assertTrue(text, text.startsWith(about.getString(R.string.app_name_premium_de) + "\n"));
	}

	@Test
	public void statisticsShowTheCloudHistoryInProBuilds() throws Exception {
		HistoryDto history = new HistoryDto();
		// Three wins against bob, three losses and one tie against cid, saved in slot 0 before the
		// player signs in; so Bob is the most beaten and Cid the most feared, shown by display
		// name.
		for (int i = 0; i < 3; i++) {
			history.incrementWonGames("bob", new Date());
			history.incrementLostGames("cid", new Date());
		}
		history.incrementTieGames("cid", new Date());
		AppStateManager.update(server.clientFor("ann"), 0, history.toCompressedByteArray());
		device.signInAs("ann").start("com.renrotix.wordchallengepro.en");
		device.tap("button_statistics");
		// One-element array, so the polling lambda can store the intent it finds.
		Intent[] intent = new Intent[1];
		// The saved history is loaded from the server before the screen opens, hence the longer
		// wait.
		assertTrue(device.runUntil(() -> (intent[0] = device.nextStartedActivity()) != null, 10000));

		Activity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent[0]).setup().get();
		assertEquals("Won: 3", text(statistics, R.id.won));
		assertEquals("Ties: 1", text(statistics, R.id.ties));
		assertEquals("Lost: 3", text(statistics, R.id.lost));
		assertEquals("Most beaten: Bob", text(statistics, R.id.most_beaten));
		assertEquals("Most feared: Cid", text(statistics, R.id.most_feared));
	}

	@Test
	public void statisticsWithoutReadableHistoryShowTheErrorToast() {
		// An empty blob cannot be read as a history, so the error toast shows and no statistics
		// screen starts.
		AppStateManager.update(server.clientFor("ann"), 0, new byte[0]);
		device.signInAs("ann").start("com.renrotix.wordchallengepro");
		device.tap("button_statistics");
		String error = device.activity().getString(R.string.error_show_statistics);
		assertTrue(device.runUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(null, device.nextStartedActivity());
	}

	@Test
	public void statisticsInFreeBuildsAdvertiseTheProVersion() {
		device.signInAs("ann").start("com.renrotix.wordchallenge.en");
		device.tap("button_statistics");
		Intent intent = device.nextStartedActivity();
		assertEquals(HouseAdsActivity.class.getName(), intent.getComponent().getClassName());
		// The ad type differs from the one the daily match limit sends in MatchTest.
		assertEquals(2, intent.getIntExtra("AdType", 0));
	}

	@Test
	public void musicPlaysOnMenusAndCallsPauseTheTurn() {
		device.start("com.renrotix.wordchallenge.en");
		// The MusicPlayer's inner MediaPlayer, whose Robolectric shadow reports whether it was
		// really started.
		MediaPlayer player = (MediaPlayer) read(music(), "physicalPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		// The first trial shows the tutorial: a call does not start the clock.
		device.tap("button_just_try");
		assertFalse(music().isPlaying());
		device.callRings();
		device.callEnds();
		// A call that ends while the tutorial shows leaves the turn screen paused.
		assertTrue(device.activity().getGame().isPausedTurnScreen());
		device.tap("TUTORIAL_OVERLAY");

		// During the call the clock stands; afterwards it runs on.
		String before = device.text("CLOCK_LABEL");
		device.callRings();
		device.passTurnTime(30);
		device.callEnds();
		assertTrue(device.screen() instanceof TurnTableScreen);
		// Across a call lasting 30 seconds the clock moves at most one second.
		assertTrue(seconds(before) - seconds(device.text("CLOCK_LABEL")) <= 1);
		device.passTurnTime(30);
		// A frame is drawn so the clock label shows the new time.
		device.frame();
		assertTrue(seconds(before) - seconds(device.text("CLOCK_LABEL")) >= 30);
	}

	@Test
	public void englishWordInfoLinksThePlainWord() {
		device.start("com.renrotix.wordchallenge.en");
		device.tap("button_just_try");
		device.tap("TUTORIAL_OVERLAY");
		endTurn();
		// After the turn ends, the result screen has info buttons for the words.
		String word = tapWordInfo();
		assertEquals("http://www.lexicon-one.example/word-profile/" + word, device.nextStartedActivity().getDataString());
	}

	@Test
	public void germanMatchLinksWrittenSpellingAndOpponentProfile() throws Exception {
		device.signInAs("ann").start("com.renrotix.wordchallengepro");
		device.tap("button_new_match");
		device.pickOpponents("bob");
		assertTrue(device.runUntil(() -> device.screen() instanceof TurnTableScreen, 5000));
		if (((TurnTableScreen) device.screen()).showsTutorialOverlay()) {
			device.tap("TUTORIAL_OVERLAY");
		}
		endTurn();
		String word = tapWordInfo();
		String url = device.nextStartedActivity().getDataString();
		String prefix = "http://www.lexicon-two.example/woerterbuch/";
		// The path holds the written spelling, URL-encoded, and a query string follows.
		assertTrue(url, url.startsWith(prefix) && url.contains("?"));
		String encoded = url.substring(prefix.length(), url.indexOf('?'));
		String spelling = URLDecoder.decode(encoded, "UTF-8");
		// Encoding the decoded spelling again must give back exactly the path, so it was encoded
		// as UTF-8 form.
		assertEquals(URLEncoder.encode(spelling, "UTF-8"), encoded);
		assertNotEquals(word, spelling);
		// Uppercasing and spelling out umlauts and ß gives the board word, e.g. "Bär" becomes
		// "BÄR" and then "BAER".
		assertEquals(word, spelling.toUpperCase().replace("Ä", "AE").replace("Ö", "OE").replace("Ü", "UE").replace("ß", "SS"));

		// The profile button links to the opponent's page by his player id.
		device.tap("google_plus_button");
		assertEquals("https://plus.google.com/bob/posts", device.nextStartedActivity().getDataString());
	}

	private void endTurn() {
		device.passTurnTime(120);
		assertTrue(device.runUntil(() -> device.screen() instanceof ResultScreen, 5000));
	}

	/** Taps a word's info button, one whose spelling has an umlaut or ß if there is one; answers the word. */
	private String tapWordInfo() {
		// The first info button is taken, then replaced by each later one whose spelling has a
		// character outside A–Z; so the last such button wins, or the first button if none has
		// one. With no info button at all, chosen stays null and the tap below throws.
		NonTextualButton chosen = null;
		for (GUIElement<?, ?> element : device.elements()) {
			if (element instanceof NonTextualButton && element.getId().contains("_word_info_") && (chosen == null
					|| !device.activity().getGame().getAssets().getSpellingOf(((NonTextualButton) element).getAdditionalData()).matches("[A-Za-z]*"))) {
				chosen = (NonTextualButton) element;
			}
		}
		device.tap(chosen.getId());
		return chosen.getAdditionalData();
	}

	private static int seconds(String clock) {
		// Reads a label such as "1:55" as 1 × 60 + 55 = 115 seconds.
		String[] parts = clock.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private MusicPlayer music() {
		return (MusicPlayer) read(device.activity(), "musicPlayer");
	}

	private SoundManager sounds() {
		return (SoundManager) read(device.activity().getGame(), "soundManager");
	}

	private static Object read(Object owner, String name) {
		try {
			// Looks only in the object's own class, not in its superclasses; a missing field
			// becomes an IllegalStateException.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
