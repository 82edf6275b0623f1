/*
 * Binds each achievement and leaderboard hook of the Google Play connector to resource ids
 * suffixed _en. Each achievement method only passes a string resource id to the inherited
 * unlockAchievement or incrementAchievement. The leaderboard method instead resolves its id
 * through the inherited resources field. The German connector has the same structure with _de ids,
 * so a new achievement needs a matching override in both classes.
 */
package com.renrotix.wordchallenge.platform;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.example.games.basegameutils.GameHelper;
import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.util.GoogleGameServiceGameStatusCodeLookup;
import com.renrotix.wordchallenge.util.GooglePlayMatchHolder;
import com.renrotix.wordchallenge.util.ScoreCalculator;

public class EnglishGooglePlayConnector extends GooglePlayServiceConnector {

    /**
     * All dependencies go unchanged to the superclass, and this class adds no state of its own.
     */
    public EnglishGooglePlayConnector(GameHelper googlePlayGameHelper, Resources resources, GooglePlayMatchHolder matchHolder, SharedPreferences sharedPreferences, NativeScreenLauncher screenLauncher, AppInfo appInfo, GoogleGameServiceGameStatusCodeLookup googleGameServiceGameStatusCodeLookup, ScoreCalculator scoreCalculator) {
        super(googlePlayGameHelper, resources, matchHolder, sharedPreferences, screenLauncher, appInfo, googleGameServiceGameStatusCodeLookup, scoreCalculator);
    }

    /**
     * The nine protected word hooks cover one, two and three words at lengths 7, 8 and 9, each
     * with its own id. Keep all nine distinct, or two feats would map to one achievement.
     */
    @Override
    protected void unlockAchievement1WordLength7() {
        unlockAchievement(R.string.achievement_long_word_en);
    }

    @Override
    protected void unlockAchievement1WordLength8() {
        unlockAchievement(R.string.achievement_very_long_word_en);
    }

    @Override
    protected void unlockAchievement1WordLength9() {
        unlockAchievement(R.string.achievement_super_long_word_en);
    }

    @Override
    protected void unlockAchievement2WordsLength7() {
        unlockAchievement(R.string.achievement_2_long_words_en);
    }

    @Override
    protected void unlockAchievement2WordsLength8() {
        unlockAchievement(R.string.achievement_2_very_long_words_en);
    }

    @Override
    protected void unlockAchievement2WordsLength9() {
        unlockAchievement(R.string.achievement_2_super_long_words_en);
    }

    @Override
    protected void unlockAchievement3WordsLength7() {
        unlockAchievement(R.string.achievement_3_long_words_en);
    }

    @Override
    protected void unlockAchievement3WordsLength8() {
        unlockAchievement(R.string.achievement_3_very_long_words_en);
    }

    @Override
    protected void unlockAchievement3WordsLength9() {
        unlockAchievement(R.string.achievement_3_super_long_words_en);
    }

    /**
     * The three lost-game hooks call incrementAchievement rather than unlockAchievement, unlike
     * the word-length hooks above them.
     */
    @Override
    protected void incrementAchievementLostWith0Point() {
        incrementAchievement(R.string.achievement_lost_with_0_en);
    }

    @Override
    protected void incrementAchievementLostWithMoreThan250() {
        incrementAchievement(R.string.achievement_ouch_en);
    }

    @Override
    protected void incrementAchievementLostWithMoreThan150() {
        incrementAchievement(R.string.achievement_lost_with_more_than_150_en);
    }

    /**
     * Each of the public one-off hooks from here on passes exactly one _en id to
     * unlockAchievement.
     */
    @Override
    public void unlockAchievementMidnight() {
        unlockAchievement(R.string.achievement_midnight_en);
    }

    @Override
    public void unlockAchievementHighNoon() {
        unlockAchievement(R.string.achievement_high_noon_en);
    }

    @Override
    public void unlockAchievementHulibee() {
        unlockAchievement(R.string.achievement_hulibee_en);
    }

    @Override
    public void unlockAchievementMuttonChops() {
        unlockAchievement(R.string.achievement_mutton_chops_en);
    }

    @Override
    public void unlockAchievementTheWinnfield() {
        unlockAchievement(R.string.achievement_the_winnfield_en);
    }

    @Override
    public void unlockAchievementFuManchu() {
        unlockAchievement(R.string.achievement_fu_manchu_en);
    }

    @Override
    public void unlockAchievementHandlebar() {
        unlockAchievement(R.string.achievement_handlebar_en);
    }

    /**
     * One won game increments seven achievements in a fixed order, so every win counts toward all
     * seven at once.
     */
    @Override
    public void incrementAchievementsWonGame() {
        incrementAchievement(R.string.achievement_farmer_en);
        incrementAchievement(R.string.achievement_cowboy_en);
        incrementAchievement(R.string.achievement_gunfighter_en);
        incrementAchievement(R.string.achievement_debuty_sheriff_en);
        incrementAchievement(R.string.achievement_sheriff_en);
        incrementAchievement(R.string.achievement_marshal_en);
        incrementAchievement(R.string.achievement_president_en);
    }

    @Override
    public void unlockAchievementTieGame() {
        unlockAchievement(R.string.achievement_tie_en);
    }

    /**
     * Unlike the achievement methods, this resolves the id to its string text before returning it.
     */
    @Override
    public String getLeaderboardId() {
        return resources.getString(R.string.leaderboard_most_points_en);
    }

    /**
     * This is declared on the GamesServiceConnector interface, so it is public rather than a
     * protected hook.
     */
    @Override
    public void unlockAchievementGoldenSpurs() {
        unlockAchievement(R.string.achievement_golden_spurs_en);
    }

}
