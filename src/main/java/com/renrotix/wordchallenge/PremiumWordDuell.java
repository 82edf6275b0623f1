/*
 * App info for the paid duel variant; only statistics are on, so there are no ads and no limits.
 */
package com.renrotix.wordchallenge;

import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Paid Word Duell: no ads, no limits, statistics.
 */
public class PremiumWordDuell extends BaseAppInfo {

	public PremiumWordDuell(String appName, AppVersion appVersion) {
		super(appName, appVersion);
	}

	@Override
	public boolean isStatisticsActive() {
		return true;
	}
}
