/*
 * Result-screen controller for a match viewed outside active play. Close goes through the game's
 * back handling, and the revenge button is enabled only for a finished match when the caller
 * allows a rematch.
 */
package com.renrotix.wordchallenge.controller;

import com.renrotix.wordchallenge.WordChallengeGame;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.util.WordInfoURLResolver;
import com.renrotix.wordchallenge.view.ResultScreen;

public class ResultScreenInactiveGameController extends ResultScreenController {

    protected WordChallengeGame theGame;

    public ResultScreenInactiveGameController(WordChallengeGame theGame, GamesServiceConnector gameService, ResultScreen resultScreen,
                                              boolean allowRematch, WordInfoURLResolver wordInfoURLResolver) {
        super(gameService, resultScreen, wordInfoURLResolver);
        this.theGame = theGame;
        // Both conditions must hold; otherwise the button stays disabled as the base constructor
        // left it.
        if(theGame.getCurrentMatch().isFinished() && allowRematch)
            enableRevengeButton();
    }

    @Override
    public void onClickClose() {
        // Closing is treated like a back press.
        theGame.onBackPressed();

    }
}
