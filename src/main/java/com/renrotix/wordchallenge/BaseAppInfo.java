/*
 * Holds the shared answers for all app variants: the name and the game type come from the
 * AppVersion, and every feature flag is off. Each subclass overrides only the flags its variant
 * turns on, and the daily game limit check builds on isGameLimitActive.
 */
package com.renrotix.wordchallenge;

import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.AppVersion;

import java.util.Date;

/**
 * Common part of the app variants: name and game from the AppVersion, every feature flag off.
 * Subclasses switch on what their variant has.
 */
public abstract class BaseAppInfo implements AppInfo {

	/**
	 * New matches a player with the game limit may start per day.
	 */
	public static final int MAX_INITIATED_GAMES_PER_DAY = 3;

	private String appName;
	private AppVersion appVersion;

	public BaseAppInfo(String appName, AppVersion appVersion) {
		this.appName = appName;
		this.appVersion = appVersion;
	}

	@Override
	public boolean hasTexturedBackgrounds() {
		return false;
	}

	@Override
	public boolean isAdActive() {
		return false;
	}

	@Override
	public boolean hasLimits() {
		return false;
	}

	@Override
	public boolean isGameLimitActive() {
		return false;
	}

	@Override
	public boolean isStatisticsActive() {
		return false;
	}

	@Override
	public boolean isWordDuel() {
		// The game type follows the detected version, not the subclass, so one subclass can serve
		// any version it is built with.
		return appVersion.isWordDuell();
	}

	@Override
	public boolean isWordPuzzle() {
		return appVersion.isWordPuzzle();
	}

	@Override
	public String getAppName() {
		return appName;
	}

	@Override
	public boolean hasReachedGameLimit(HistoryDto historyDto) {
		// The && stops before the history is read when the limit is off. With the limit on, 3
		// games started today already give true, so a fourth cannot be started.
		return isGameLimitActive() && historyDto.calculateNumberOfInitiatedGamesForToday(new Date()) >= MAX_INITIATED_GAMES_PER_DAY;
	}
}
