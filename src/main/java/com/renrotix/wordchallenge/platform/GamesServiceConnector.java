package com.renrotix.wordchallenge.platform;

import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.dto.MatchDto;

import java.util.concurrent.Future;

/**
 * Connection methods to the games platform.
 */
public interface GamesServiceConnector {

    /**
     * Shared constant. Code that compares player ids against it must use this exact string.
     */
    public static final String ANONYMOUS_GLOBAL_PLAYER_ID = "Anonymous";

    /**
     * Lifecycle Event of the Activity.
     */
    public abstract void onCreate();

    /**
     * Signs in to the platform.
     */
    public abstract void signIn();

    /**
     * Signs out from the platform.
     */
    public abstract void signOut();

    /**
     * Returns true, when the user has signed in successfully.
     *
     * @return Result
     */
    public abstract boolean isConnected();

    /**
     * Submits the given score to the leaderboard.
     *
     * @param scoreToSubmit Score to submit.
     */
    public abstract Future<Boolean> submitScoreForLeaderboard(long scoreToSubmit);

    /**
     * Unlocks achievements for a lost game.
     *
     * @param pointsOfUser     Points of user.
     * @param pointsOfOpponent Points of opponent
     */
    public abstract void unlockAchievementsLostGame(Long pointsOfUser, Long pointsOfOpponent);

    /**
     * Unlocks the achievement for two long words.
     *
     * @param count Word length.
     */
    public abstract void unlockAchievement2LongWords(int count);

    /**
     * Unlocks the achievement for three long words.
     *
     * @param count Word length.
     */
    public abstract void unlockAchievement3LongWords(int count);

    /**
     * Unlocks the achievement for a long word.
     *
     * @param newWordLength Length of word which was played
     */
    public abstract void unlockAchievementLongWord(int newWordLength);

    public abstract boolean isPlayersFirstMatch();

    /**
     * Named achievements are unlocked directly. Each implementation maps them to its own
     * language-specific ids.
     */
    public abstract void unlockAchievementMidnight();

    public abstract void unlockAchievementHighNoon();

    public abstract void unlockAchievementHulibee();

    public abstract void unlockAchievementMuttonChops();

    public abstract void unlockAchievementTheWinnfield();

    public abstract void unlockAchievementFuManchu();

    public abstract void unlockAchievementHandlebar();

    public abstract void onAppInitialized();

    public abstract void loadUserData();

    public abstract HistoryDto getUserData();

    public abstract void updateHistoryOnCloud(HistoryDto newHistory);

    public abstract void incrementInitiatedGames();

    public abstract void incrementLostGames();

    public abstract void incrementTieGames();

    /**
     * Advances every win-count achievement by one step; it is separate from incrementWonGames.
     */
    public abstract void incrementAchievementsWonGame();

    public abstract void incrementWonGames();

    public abstract void unlockAchievementTieGame();

    /**
     * The shown connectors return a different id per language.
     */
    public abstract String getLeaderboardId();

    public abstract boolean isRematchAllowed();

    public abstract String getGlobalPlayerIdOfOpponent();

    /**
     * Starts a new match against the same opponent.
     */
    void rematch();

    String getCurrentParticipantId(MatchDto match);

    void unlockAchievementGoldenSpurs();
}
