/*
 * Lets the game open native platform screens, show toast messages, start a trial game and
 * surrender a given match.
 */
package com.renrotix.wordchallenge.platform;

import com.renrotix.wordchallenge.dto.MatchDto;

public interface NativeScreenLauncher {

    void showAchievementsScreen();

    void showLeaderboardScreen();

    void showSettingsScreen();

    void playTrialGame();

    void showToast(final String message);

    void showAboutScreen();

    void showPlayerSelectionScreen();

    void showStatisticsScreen();

    void surrender(MatchDto match);

    void showMatchOverviewScreen();
}
