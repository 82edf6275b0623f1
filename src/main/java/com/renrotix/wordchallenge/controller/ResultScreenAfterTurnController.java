/*
 * Drives the result screen shown after the player finishes a turn. The constructor first plays a
 * sound matching the outcome, which for a trial match blocks until the leaderboard future
 * completes. It then starts up to two background threads: one waits for the leaderboard result and
 * tells the screen about a new entry, the other disables the revenge button and enables it once
 * the turn is accepted and a rematch is allowed. Failures of either future are logged and treated
 * as false, and closing returns to the main menu.
 */
package com.renrotix.wordchallenge.controller;

import com.badlogic.gdx.Gdx;
import com.renrotix.wordchallenge.WordChallengeGame;
import com.renrotix.wordchallenge.dto.MatchDto;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.util.SoundEffectPlayer;
import com.renrotix.wordchallenge.util.WordInfoURLResolver;
import com.renrotix.wordchallenge.view.ResultScreen;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ResultScreenAfterTurnController extends ResultScreenController {

    private WordChallengeGame theGame;

    public ResultScreenAfterTurnController(WordChallengeGame theGame, GamesServiceConnector gameService,
                                           ResultScreen resultScreen,
                                           Future<Boolean> addToLeaderBoardAction,
                                           Future<Boolean> turnAcceptedAction,
                                           GamesServiceConnector googlePlayServiceConnector, MatchDto currentMatch,
                                           SoundEffectPlayer soundEffectPlayer, WordInfoURLResolver wordInfoURLResolver) {
        // gameService goes to the superclass, while googlePlayServiceConnector is the one checked
        // before enabling a rematch.
        super(gameService, resultScreen, wordInfoURLResolver);

        this.theGame = theGame;

        // Runs on the constructing thread before any background thread starts, so for a trial
        // match construction waits on the leaderboard future.
        playAudienceSound(currentMatch, soundEffectPlayer, addToLeaderBoardAction);

        updateLeaderboardAsynchronously(addToLeaderBoardAction, resultScreen);
        updateRematchButtonAsynchronously(turnAcceptedAction, resultScreen, googlePlayServiceConnector);
    }

    private void updateLeaderboardAsynchronously(final Future<Boolean> addToLeaderBoardAction, final ResultScreen resultScreen) {
        // A null future means no leaderboard update, and no thread is started.
        if (addToLeaderBoardAction != null) {
            new Thread() {
                @Override
                public void run() {
                    boolean newLeaderboardEntry = false;

                    try {
                        // Blocks only this worker thread; if the constructor already waited on the
                        // same future for a trial match, this returns at once.
                        newLeaderboardEntry = addToLeaderBoardAction.get();
                    } catch (InterruptedException e) {
                        Gdx.app.error("ResultScreenAfterTurnHandler", "Problems while asking the server for leaderboard updates. Ignore it!", e);
                    } catch (ExecutionException e) {
                        Gdx.app.error("ResultScreenAfterTurnHandler", "Problems while asking the server for leaderboard updates. Ignore it!", e);
                    }

                    // Stays false after an interrupt or execution failure, so nothing is shown
                    // then.
                    if (newLeaderboardEntry) {
                        resultScreen.informAboutNewLeaderboardEntry();
                    }
                }
            }.start();
        }
    }

    private void updateRematchButtonAsynchronously(final Future<Boolean> turnAcceptedAction, final ResultScreen resultScreen,
                                                   final GamesServiceConnector googlePlayServiceConnector) {
        if (turnAcceptedAction != null) {
            new Thread() {
                @Override
                public void run() {
                    boolean turnAccepted = false;

                    // The button is disabled before waiting, so no rematch can be requested while
                    // the turn is still unconfirmed.
                    resultScreen.disableRevengeButton();
                    try {
                        turnAccepted = turnAcceptedAction.get();
                    } catch (InterruptedException e) {
                        Gdx.app.error("ResultScreenAfterTurnHandler", "Problems while asking the server for updating the turn. Ignore it!", e);
                    } catch (ExecutionException e) {
                        Gdx.app.error("ResultScreenAfterTurnHandler", "Problems while asking the server for updating the turn. Ignore it!", e);
                    }

                    // All three must hold; a rejected or failed turn, a lost connection or a
                    // disallowed rematch leaves the button disabled.
                    if (turnAccepted && googlePlayServiceConnector.isConnected() && googlePlayServiceConnector.isRematchAllowed()) {
                        enableRevengeButton();
                    }
                }
            }.start();
        }
    }

    private void playAudienceSound(MatchDto currentMatch, SoundEffectPlayer soundEffectPlayer, Future<Boolean> addToLeaderBoardAction) {
        // Dereferences addToLeaderBoardAction, so a trial match needs a non-null future; an
        // interrupt or failure here plays no sound at all.
        if (currentMatch.isTrialMatch()) {
            try {
                // A trial match that made the leaderboard gets the winner sound.
                if (addToLeaderBoardAction.get()) {
                    soundEffectPlayer.playWinnerSound();
                } else {
                    soundEffectPlayer.playApplauseSound();
                }
            } catch (InterruptedException e) {
                Gdx.app.error("ResultScreenAfterTurnHandler", "Problems while waiting for the trial match highscore update. Ignore it!", e);
            } catch (ExecutionException e) {
                Gdx.app.error("ResultScreenAfterTurnHandler", "Problems while waiting for the trial match highscore update. Ignore it!", e);
            }
        } else if (currentMatch.isFinished()) {
            // Ties count as a win: a score of 42 to 42 plays the winner sound.
            if (currentMatch.getCurrentPlayerScore() >= currentMatch.getOpponentScore()) {
                soundEffectPlayer.playWinnerSound();
            } else {
                soundEffectPlayer.playLooserSound();
            }
        } else {
            // A match still running after this turn gets applause regardless of score.
            soundEffectPlayer.playApplauseSound();
        }
    }

    @Override
    public void onClickClose() {
        // Close leads straight back to the main menu through the game object.
        theGame.proceedWithMainMenuScreen();
    }
}
