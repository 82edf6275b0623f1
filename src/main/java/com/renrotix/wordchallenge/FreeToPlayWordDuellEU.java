/*
 * App info for the free duel variant that has ads, limits and the daily game limit.
 */
package com.renrotix.wordchallenge;

import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Free Word Duell in the EU (or unknown country): ads, limits and the daily game limit.
 */
public class FreeToPlayWordDuellEU extends BaseAppInfo {

	public FreeToPlayWordDuellEU(String appName, AppVersion appVersion) {
		super(appName, appVersion);
	}

	@Override
	public boolean isAdActive() {
		return true;
	}

	@Override
	public boolean hasLimits() {
		return true;
	}

	@Override
	public boolean isGameLimitActive() {
		// Turning this on is what makes BaseAppInfo.hasReachedGameLimit count today's started
		// games.
		return true;
	}
}
