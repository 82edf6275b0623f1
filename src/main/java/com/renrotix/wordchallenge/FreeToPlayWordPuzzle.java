/*
 * App info for the free puzzle variant: textured backgrounds, ads and limits, with no daily game
 * limit.
 */
package com.renrotix.wordchallenge;

import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Free Word Puzzle: textured backgrounds, ads and limits.
 */
public class FreeToPlayWordPuzzle extends BaseAppInfo {

	public FreeToPlayWordPuzzle(String appName, AppVersion appVersion) {
		super(appName, appVersion);
	}

	@Override
	public boolean hasTexturedBackgrounds() {
		return true;
	}

	@Override
	public boolean isAdActive() {
		return true;
	}

	@Override
	public boolean hasLimits() {
		return true;
	}
}
