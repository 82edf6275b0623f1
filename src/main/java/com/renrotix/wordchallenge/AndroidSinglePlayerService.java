/*
 * Stores one highscore for the standard game in the SharedPreferences it is given. Submitting
 * compares with the stored value, writes only a higher one, and answers through a Future that has
 * already finished.
 */
package com.renrotix.wordchallenge;

import android.content.SharedPreferences;

import com.renrotix.wordchallenge.platform.SinglePlayerService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Keeps the trial game's highscore in the activity's preferences. Submission runs at once, so the
 * returned Future is already done.
 */
public class AndroidSinglePlayerService implements SinglePlayerService {

	private static final String HIGHSCORE_STANDARD_GAME = "highscore_standard_game";

	private SharedPreferences preferences;

	public AndroidSinglePlayerService(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public Future<Boolean> submitHighscoreForStandardGame(final long newHighscore) {
		// Wrapping the check in a FutureTask gives the Future the interface asks for, while the
		// work still runs on the caller's thread.
		FutureTask<Boolean> submission = new FutureTask<Boolean>(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Strictly greater: submitting a score equal to the best is not a new highscore.
				// With nothing stored the best reads as 0, so any positive first score counts and
				// a score of 0 does not.
				boolean isNewHighscore = newHighscore > getHighscoreForStandardGame();
				if (isNewHighscore) {
					// commit writes to storage before returning, so the next
					// getHighscoreForStandardGame already sees the new value.
					preferences.edit().putLong(HIGHSCORE_STANDARD_GAME, newHighscore).commit();
				}
				return isNewHighscore;
			}
		});
		// Running the task here makes get() on the returned Future return at once instead of
		// blocking.
		submission.run();
		return submission;
	}

	@Override
	public Long getHighscoreForStandardGame() {
		return preferences.getLong(HIGHSCORE_STANDARD_GAME, 0L);
	}
}
