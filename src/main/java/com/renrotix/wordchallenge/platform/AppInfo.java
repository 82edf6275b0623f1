/*
 * Describes an app's feature switches and its name, and checks a history against the game limit.
 */
package com.renrotix.wordchallenge.platform;

import com.renrotix.wordchallenge.dto.HistoryDto;

public interface AppInfo {

    boolean hasTexturedBackgrounds();

    boolean isAdActive();

    boolean hasLimits();

    boolean isGameLimitActive();

    boolean isStatisticsActive();

    boolean isWordDuel();

    boolean isWordPuzzle();

    String getAppName();

    boolean hasReachedGameLimit(HistoryDto historyDto);
}
