/*
 * Puzzle-mode turn table that adds, to the inherited table, one point label per letter from the
 * ScoreCalculator and draws these labels through the drawAdditionalElements hook.
 */
package com.renrotix.wordchallenge.view;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrotix.wordchallenge.model.Clock;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.model.Timeline;
import com.renrotix.wordchallenge.model.Word;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.view.gui.WordPuzzleTurnTableGUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.Label;

import java.util.List;

public final class WordPuzzleTurnTableScreen extends TurnTableScreen {

    /**
     * Built once in the constructor; resetTableForNewWord does not rebuild this list.
     */
    private List<Label> letterPointLabels;

    public WordPuzzleTurnTableScreen(String opponentName,
            List<Letter> currentLetters, Word currentWord, Timeline timeline,
            Clock clock, AppInfo appInfo, Assets assets,
            WordPuzzleTurnTableGUIFactory gameTableGUIFactory,
            TweenManager tweenManager, ScoreCalculator scoreCalculator,
            boolean displayTutorial) {
        super(opponentName, currentLetters, currentWord, timeline, clock,
                appInfo, assets, gameTableGUIFactory, tweenManager,
                displayTutorial);
        // Created after super returns, so these labels exist before the first draw calls the hook.
        letterPointLabels = gameTableGUIFactory.createPointPerLetterLabels(
                currentLetters, assets.getBitmapFontSmall(), scoreCalculator);
    }

    @Override
    public void drawAdditionalElements(SpriteBatch spriteBatch) {
        for (Label letterPointLabel : letterPointLabels) {
            letterPointLabel.draw(spriteBatch);
        }
    }

}
