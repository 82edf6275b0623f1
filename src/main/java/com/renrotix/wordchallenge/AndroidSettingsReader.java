/*
 * Lets the game side read the sound and music switches and the country code without touching
 * Android itself. Every getter reads the preferences again, so a switch flipped in
 * SettingsActivity is seen on the next call.
 */
package com.renrotix.wordchallenge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renrotix.wordchallenge.platform.SettingsReader;
import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Reads the flags SettingsActivity writes, on each call, so changes apply without a restart.
 */
public class AndroidSettingsReader implements SettingsReader {

	/**
	 * The file name and keys are public because SettingsActivity writes the same keys; renaming
	 * one side alone would silently reset both switches to on.
	 */
	public static final String PREFERENCES_NAME = "settings";
	public static final String SOUND_ENABLED = "sound_enabled";
	public static final String MUSIC_ENABLED = "music_enabled";

	private Activity activity;

	public AndroidSettingsReader(Activity activity) {
		this.activity = activity;
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public boolean isSoundEnabled() {
		// A missing key reads as true, the same default SettingsActivity shows, so both switches
		// are on before the user first touches them.
		return getPreferences(activity).getBoolean(SOUND_ENABLED, true);
	}

	@Override
	public boolean isMusicEnabled() {
		return getPreferences(activity).getBoolean(MUSIC_ENABLED, true);
	}

	@Override
	public String getCountryCode() {
		// Comes from the detected app version, not from the preferences, so the user cannot change
		// it here.
		return AppVersion.detectVersion(activity).getCountryCode();
	}
}
