/*
 * Binds each achievement and leaderboard hook of the Google Play connector to resource ids
 * suffixed _de. Each achievement method only hands a string resource id to the inherited
 * unlockAchievement or incrementAchievement. The leaderboard lookup instead turns its id into text
 * through the inherited resources field. The English connector has the same structure with _en
 * ids, so the two classes must change together.
 */
package com.renrotix.wordchallenge.platform;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.example.games.basegameutils.GameHelper;
import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.util.GoogleGameServiceGameStatusCodeLookup;
import com.renrotix.wordchallenge.util.GooglePlayMatchHolder;
import com.renrotix.wordchallenge.util.ScoreCalculator;

public class GermanGooglePlayConnector extends GooglePlayServiceConnector {

    /**
     * Every argument is forwarded to the superclass, and no extra state is kept here.
     */
    public GermanGooglePlayConnector(GameHelper googlePlayGameHelper, Resources resources, GooglePlayMatchHolder matchHolder, SharedPreferences sharedPreferences, NativeScreenLauncher screenLauncher, AppInfo appInfo, GoogleGameServiceGameStatusCodeLookup googleGameServiceGameStatusCodeLookup, ScoreCalculator scoreCalculator) {
        super(googlePlayGameHelper, resources, matchHolder, sharedPreferences, screenLauncher, appInfo, googleGameServiceGameStatusCodeLookup, scoreCalculator);
    }

    /**
     * The nine protected word hooks pair one, two or three words with lengths 7, 8 and 9, and each
     * pairing has its own _de id.
     */
    @Override
    protected void unlockAchievement1WordLength7() {
        unlockAchievement(R.string.achievement_long_word_de);
    }

    @Override
    protected void unlockAchievement1WordLength8() {
        unlockAchievement(R.string.achievement_very_long_word_de);
    }

    @Override
    protected void unlockAchievement1WordLength9() {
        unlockAchievement(R.string.achievement_super_long_word_de);
    }

    @Override
    protected void unlockAchievement2WordsLength7() {
        unlockAchievement(R.string.achievement_2_long_words_de);
    }

    @Override
    protected void unlockAchievement2WordsLength8() {
        unlockAchievement(R.string.achievement_2_very_long_words_de);
    }

    @Override
    protected void unlockAchievement2WordsLength9() {
        unlockAchievement(R.string.achievement_2_super_long_words_de);
    }

    @Override
    protected void unlockAchievement3WordsLength7() {
        unlockAchievement(R.string.achievement_3_long_words_de);
    }

    @Override
    protected void unlockAchievement3WordsLength8() {
        unlockAchievement(R.string.achievement_3_very_long_words_de);
    }

    @Override
    protected void unlockAchievement3WordsLength9() {
        unlockAchievement(R.string.achievement_3_super_long_words_de);
    }

    /**
     * The three lost-game hooks increment their achievement, whereas the word-length hooks unlock
     * theirs.
     */
    @Override
    protected void incrementAchievementLostWith0Point() {
        incrementAchievement(R.string.achievement_lost_with_0_de);
    }

    @Override
    protected void incrementAchievementLostWithMoreThan250() {
        incrementAchievement(R.string.achievement_ouch_de);
    }

    @Override
    protected void incrementAchievementLostWithMoreThan150() {
        incrementAchievement(R.string.achievement_lost_with_more_than_150_de);
    }

    /**
     * Each of the public one-off hooks from here on passes a single _de id to unlockAchievement.
     */
    @Override
    public void unlockAchievementMidnight() {
        unlockAchievement(R.string.achievement_midnight_de);
    }

    @Override
    public void unlockAchievementHighNoon() {
        unlockAchievement(R.string.achievement_high_noon_de);
    }

    @Override
    public void unlockAchievementHulibee() {
        unlockAchievement(R.string.achievement_hulibee_de);
    }

    @Override
    public void unlockAchievementMuttonChops() {
        unlockAchievement(R.string.achievement_mutton_chops_de);
    }

    @Override
    public void unlockAchievementTheWinnfield() {
        unlockAchievement(R.string.achievement_the_winnfield_de);
    }

    @Override
    public void unlockAchievementFuManchu() {
        unlockAchievement(R.string.achievement_fu_manchu_de);
    }

    @Override
    public void unlockAchievementHandlebar() {
        unlockAchievement(R.string.achievement_handlebar_de);
    }

    /**
     * Every won game increments all seven of these achievements, one after another in this order.
     */
    @Override
    public void incrementAchievementsWonGame() {
        incrementAchievement(R.string.achievement_farmer_de);
        incrementAchievement(R.string.achievement_cowboy_de);
        incrementAchievement(R.string.achievement_gunfighter_de);
        incrementAchievement(R.string.achievement_debuty_sheriff_de);
        incrementAchievement(R.string.achievement_sheriff_de);
        incrementAchievement(R.string.achievement_marshal_de);
        incrementAchievement(R.string.achievement_president_de);
    }

    @Override
    public void unlockAchievementTieGame() {
        unlockAchievement(R.string.achievement_tie_de);
    }

    /**
     * This returns the resolved string rather than a raw id, unlike every achievement method here.
     */
    @Override
    public String getLeaderboardId() {
        return resources.getString(R.string.leaderboard_most_points_de);
    }

    /**
     * This comes from the GamesServiceConnector interface, which is why it is public, not
     * protected.
     */
    @Override
    public void unlockAchievementGoldenSpurs() {
        unlockAchievement(R.string.achievement_golden_spurs_de);
    }

}
