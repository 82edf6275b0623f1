package com.renrotix.wordchallenge.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Rectangle;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayGamesServer;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.renrotix.wordchallenge.WordChallengeActivity;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.view.SplashScreen;
import com.renrotix.wordchallenge.view.gui.controls.GUIElement;
import com.renrotix.wordchallenge.view.gui.controls.Label;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in: plays the phone for the app under Robolectric. A 720x1280 px screen whose GL is
 * the stand-ins beside it, frames, touches, back, leaving and coming back, a ringing call, the
 * answers of the Google screens, the Play Games player on the phone, and media info so MediaPlayer
 * plays. Frames run on the calling thread; libGDX timers and the app's threads run on real time.
 */
public class Device {

	public static final int WIDTH = 720;
	public static final int HEIGHT = 1280;

	/**
	 * glGetString answers the same version text for any name, vendor and extensions included, int
	 * calls give 0, boolean calls false and all others null, where a real GL context returns real
	 * results.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
					: method.getReturnType() == int.class ? Integer.valueOf(0)
							: method.getReturnType() == boolean.class ? Boolean.FALSE : null);

	private ActivityController<WordChallengeActivity> controller;
	private WordChallengeActivity activity;
	private AndroidGraphics graphics;

	public Device() {
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-port-xhdpi");
		// Every media source reports a 60000 ms duration with no preparation delay, whereas a real
		// MediaPlayer reads the duration from the file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** The account on the phone: sign-in, whenever the app asks for it, signs in this player (null: none). */
	public Device signInAs(String playerId) {
		PlayGamesServer.get().setDevicePlayer(playerId);
		return this;
	}

	/** Installs the build of that package name, launches it and runs until the splash screen is gone. */
	public WordChallengeActivity start(String packageName) {
		RuntimeEnvironment.getApplication().getApplicationInfo().packageName = packageName;
		controller = Robolectric.buildActivity(WordChallengeActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		runUntil(() -> !(screen() instanceof SplashScreen), 60000);
		return activity;
	}

	public WordChallengeActivity activity() {
		return activity;
	}

	public Screen screen() {
		return activity.getGame().getScreen();
	}

	public boolean isSignedIn() {
		return ((GamesServiceConnector) read(activity, "gameService")).isConnected();
	}

	/** One frame: the UI thread's queued work, then the game's frame. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs frames (about 10 ms apart) until the condition holds or the time is up; answers the condition. */
	public boolean runUntil(BooleanSupplier condition, long millis) {
		for (long waited = 0; !condition.getAsBoolean(); waited += 10) {
			if (waited >= millis) {
				return false;
			}
			frame();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return condition.getAsBoolean();
			}
		}
		return true;
	}

	public void run(long millis) {
		runUntil(() -> false, millis);
	}

	/** Lets that many seconds of the running turn clock pass at once (the clock reads the wall clock). */
	public void passTurnTime(long seconds) {
		Object clock = read(screen(), "clock");
		Date start = (Date) read(clock, "startTime");
		// Only this screen's clock jumps; no other timer or clock moves.
		write(clock, "startTime", new Date(start.getTime() - seconds * 1000));
	}

	/** A finger down and up at that screen pixel (y down), then a frame. */
	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		View view = graphics.getView();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	/** Taps the middle of the element with that id (its layout key). */
	public void tap(String id) {
		Rectangle position = element(id).getPosition();
		tap(position.x + position.width / 2, position.y + position.height / 2);
	}

	/** The GUI elements the current screen holds in its fields, lists and maps. */
	public List<GUIElement<?, ?>> elements() {
		List<GUIElement<?, ?>> elements = new ArrayList<>();
		Object screen = screen();
		for (Class<?> type = screen.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					Object value = read(screen, field);
					Collection<?> items = value instanceof Collection ? (Collection<?>) value
							: value instanceof Map ? ((Map<?, ?>) value).values() : Collections.singleton(value);
					for (Object item : items) {
						if (item instanceof GUIElement) {
							elements.add((GUIElement<?, ?>) item);
						}
					}
				}
			}
		}
		return elements;
	}

	/** The element with that id; a control rather than its label where both have the id. */
	public GUIElement<?, ?> element(String id) {
		GUIElement<?, ?> label = null;
		for (GUIElement<?, ?> element : elements()) {
			if (id.equals(element.getId())) {
				if (!(element instanceof Label)) {
					return element;
				}
				label = label == null ? element : label;
			}
		}
		if (label == null) {
			throw new IllegalArgumentException("No element " + id + " on " + screen().getClass().getSimpleName());
		}
		return label;
	}

	/** The text of the label with that id. */
	public String text(String id) {
		for (GUIElement<?, ?> element : elements()) {
			if (element instanceof Label && id.equals(element.getId())) {
				return ((Label) element).getData();
			}
		}
		throw new IllegalArgumentException("No label " + id + " on " + screen().getClass().getSimpleName());
	}

	@SuppressWarnings("unchecked")
	private Map<Letter, GUIElement<?, ?>> stones() {
		return (Map<Letter, GUIElement<?, ?>>) read(screen(), "letterToStone");
	}

	/** The turn table's nine letters. */
	public Set<Letter> letters() {
		return stones().keySet();
	}

	/** The turn table's nine letters in table order. */
	public String board() {
		char[] board = new char[9];
		for (Letter letter : stones().keySet()) {
			board[letter.getRelativePosition()] = letter.getCharacter();
		}
		return new String(board);
	}

	/** Taps, for each letter of the word, a stone with that letter not yet selected. */
	public void tapLetters(String word) {
		for (char character : word.toUpperCase().toCharArray()) {
			Rectangle position = null;
			for (Map.Entry<Letter, GUIElement<?, ?>> stone : stones().entrySet()) {
				if (stone.getKey().getCharacter() == character && !stone.getKey().isSelected()) {
					position = stone.getValue().getPosition();
				}
			}
			if (position == null) {
				throw new IllegalArgumentException("No free " + character + " on " + board());
			}
			tap(position.x + position.width / 2, position.y + position.height / 2);
		}
	}

	public void back() {
		activity.onBackPressed();
		frame();
	}

	/** The phone shows something else (home, another app): the activity pauses and stops. */
	public void leave() {
		// Unlike a real phone, this does not call onSaveInstanceState, so the app's saved-state
		// handling is not exercised.
		controller.pause().stop();
	}

	/** The app is back in front. */
	public void comeBack() {
		controller.restart().resume();
		frame();
	}

	/** A call rings; the phone's call screen covers the app. */
	public void callRings() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		leave();
	}

	/** The call is over; the app is back in front. */
	public void callEnds() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		comeBack();
	}

	/** The activity the app started last (for a result or not; taken off the record), or null. */
	public Intent nextStartedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The screen the app started last for a result answers as the person there did; then a frame. */
	public void answer(int resultCode, Intent data) {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		if (request == null) {
			throw new IllegalStateException("No screen was started for a result");
		}
		activity.onActivityResult(request.requestCode, resultCode, data);
		frame();
	}

	/** Select-opponents screen: the person picked these players. */
	public void pickOpponents(String... playerIds) {
		answer(Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList(playerIds))));
	}

	/** Select-opponents screen: the person chose auto-match. */
	public void pickAutoMatch() {
		answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>())
				.putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1).putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 1));
	}

	/** Inbox: the person picked this match. */
	public void pickMatch(TurnBasedMatch match) {
		answer(Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, match));
	}

	/** Any Google screen closed without a pick. */
	public void closeScreen() {
		answer(Activity.RESULT_CANCELED, null);
	}

	private static Field field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
		throw new IllegalArgumentException("No field " + name + " in " + owner.getClass());
	}

	private static Object read(Object owner, String name) {
		return read(owner, field(owner, name));
	}

	private static Object read(Object owner, Field field) {
		try {
			field.setAccessible(true);
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void write(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
