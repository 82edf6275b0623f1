package com.renrotix.wordchallenge.platform;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.example.games.basegameutils.GameHelper;
import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.util.GoogleGameServiceGameStatusCodeLookup;
import com.renrotix.wordchallenge.util.GooglePlayMatchHolder;
import com.renrotix.wordchallenge.util.ScoreCalculator;

/**
 * Word Puzzle variant of the Google Play connector. Only a few hooks are mapped to Word Puzzle
 * ids; every other hook is an empty override, so shared game code can call any hook in any app.
 */
public class WordPuzzleGooglePlayConnector extends GooglePlayServiceConnector {

    /**
     * All collaborators go straight to the superclass; this class adds no state of its own.
     */
    public WordPuzzleGooglePlayConnector(GameHelper gameHelper, Resources resources,
                                         GooglePlayMatchHolder googlePlayMatchHolder,
                                         SharedPreferences sharedPreferences,
                                         NativeScreenLauncher screenLauncher, AppInfo appInfo,
                                         GoogleGameServiceGameStatusCodeLookup gameServiceGameStatusCodeLookup ,
                                         ScoreCalculator scoreCalculator) {
        super(gameHelper,
                resources,
                googlePlayMatchHolder,
                sharedPreferences,
                screenLauncher,
                appInfo,
                gameServiceGameStatusCodeLookup,
                scoreCalculator);
    }

    @Override
    protected void unlockAchievement1WordLength7() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement2WordsLength7() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement3WordsLength7() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement1WordLength8() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement2WordsLength8() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement3WordsLength8() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement1WordLength9() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement2WordsLength9() {
        // not used in Word Puzzle
    }

    @Override
    protected void unlockAchievement3WordsLength9() {
        // not used in Word Puzzle
    }

    @Override
    protected void incrementAchievementLostWith0Point() {
        // not used in Word Puzzle
    }

    @Override
    protected void incrementAchievementLostWithMoreThan250() {
        // Of the three loss achievements, only the "more than 250" one counts in this app. The
        // 0-point and 150 variants do nothing here.
        incrementAchievement(R.string.achievement_ouch_puzzle_de);
    }

    @Override
    protected void incrementAchievementLostWithMoreThan150() {
        // not used in Word Puzzle
    }

    @Override
    public void unlockAchievementHulibee() {
        // not used in Word Puzzle
    }

    @Override
    public void unlockAchievementGoldenSpurs() {
        // not used in Word Puzzle
    }

    @Override
    public void unlockAchievementMuttonChops() {
        // not used in Word Puzzle
    }

    @Override
    public void unlockAchievementTheWinnfield() {
        // not used in Word Puzzle
    }

    @Override
    public void unlockAchievementFuManchu() {
        // not used in Word Puzzle
    }

    @Override
    public void unlockAchievementHandlebar() {
        // not used in Word Puzzle
    }

    @Override
    public void unlockAchievementHighNoon() {
        // High noon is the only time-based unlock wired up; midnight stays empty.
        unlockAchievement(R.string.achievement_high_noon_puzzle_de);
    }

    @Override
    public void unlockAchievementMidnight() {
        // not used in Word Puzzle
    }

    @Override
    public void incrementAchievementsWonGame() {
        // A single won game is counted towards all seven ids below. Dropping a line stops that
        // achievement from progressing.
        incrementAchievement(R.string.achievement_farmer_puzzle_de);
        incrementAchievement(R.string.achievement_cowboy_puzzle_de);
        incrementAchievement(R.string.achievement_gunfighter_puzzle_de);
        incrementAchievement(R.string.achievement_debuty_sheriff_puzzle_de);
        incrementAchievement(R.string.achievement_sheriff_puzzle_de);
        incrementAchievement(R.string.achievement_marshal_puzzle_de);
        incrementAchievement(R.string.achievement_president_puzzle_de);
    }

    @Override
    public void unlockAchievementTieGame() {
        // A tie unlocks its achievement directly rather than incrementing a counter.
        unlockAchievement(R.string.achievement_tie_puzzle_de);
    }

    @Override
    public String getLeaderboardId() {
        // The leaderboard id comes from a string resource on each call, so changing it needs no
        // code change.
        return resources.getString(R.string.leaderboard_most_points_puzzle_de);
    }

}
