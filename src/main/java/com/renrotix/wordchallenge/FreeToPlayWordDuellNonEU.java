/*
 * App info for the free duel variant with ads and limits; the daily game limit stays off as in
 * BaseAppInfo.
 */
package com.renrotix.wordchallenge;

import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Free Word Duell outside the EU: ads and limits, no daily game limit.
 */
public class FreeToPlayWordDuellNonEU extends BaseAppInfo {

	public FreeToPlayWordDuellNonEU(String appName, AppVersion appVersion) {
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
}
