/*
 * Binds the sound and music switches to the preference keys AndroidSettingsReader reads, saving
 * each change at once.
 */
package com.renrotix.wordchallenge;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

/**
 * Sound and music switches, written at once to the preferences AndroidSettingsReader reads.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		bindSwitch(R.id.sound, AndroidSettingsReader.SOUND_ENABLED);
		bindSwitch(R.id.music, AndroidSettingsReader.MUSIC_ENABLED);
	}

	private void bindSwitch(int id, final String key) {
		// The same preferences file as the reader, so a change is seen by the game on its next
		// read.
		final SharedPreferences preferences = AndroidSettingsReader.getPreferences(this);
		CompoundButton button = (CompoundButton) findViewById(id);
		// The default true matches the reader's default, so an untouched switch shows the value
		// the game uses.
		button.setChecked(preferences.getBoolean(key, true));
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {
				// Saved on every toggle; the screen keeps no state of its own to save when it
				// closes.
				preferences.edit().putBoolean(key, isChecked).commit();
			}
		});
	}
}
