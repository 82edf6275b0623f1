/*
 * Plays the game's sound effects, each one looked up from the assets, but only while the sound
 * manager reports that sound is on.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.audio.Sound;
import com.renrotix.wordchallenge.platform.SoundManager;

public class SoundEffectPlayer {
	
	private Assets assets;
	private SoundManager soundManager;
	
	public SoundEffectPlayer(Assets assets, SoundManager soundManager) {
		this.assets = assets;
		this.soundManager = soundManager;
	}

	public void playWinnerSound() {
		playWhenSoundEnabled(assets.getWinnerSound());
	}

	public void playApplauseSound() {
		playWhenSoundEnabled(assets.getApplauseSound());
	}

	public void playLooserSound() {
		playWhenSoundEnabled(assets.getLooserSound());
	}

	public void playDropSound() {
		playWhenSoundEnabled(assets.getDropSound());
	}

	public void playLoadSound() {
		playWhenSoundEnabled(assets.getLoadSound());
	}

	/**
	 * soundNumber picks which shot sound the assets return.
	 */
	public void playShotSound(int soundNumber) {
		playWhenSoundEnabled(assets.getShotSound(soundNumber));
	}

	/**
	 * Checks the setting on each play, so a change to the sound setting takes effect on the next
	 * effect without rebuilding this player.
	 */
	private void playWhenSoundEnabled(Sound sound) {
		if (soundManager.shouldPlaySound()) {
			sound.play();
		}
	}
	
}
