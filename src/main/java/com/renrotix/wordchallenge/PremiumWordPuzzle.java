/*
 * App info for the paid puzzle variant: textured backgrounds and statistics on, no ads and no
 * limits.
 */
package com.renrotix.wordchallenge;

import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Paid Word Puzzle: textured backgrounds, no ads, no limits, statistics.
 */
public class PremiumWordPuzzle extends BaseAppInfo {

	public PremiumWordPuzzle(String appName, AppVersion appVersion) {
		super(appName, appVersion);
	}

	@Override
	public boolean hasTexturedBackgrounds() {
		return true;
	}

	@Override
	public boolean isStatisticsActive() {
		return true;
	}
}
