/*
 * Wires the result screen's buttons to their actions and feeds raw touch input to two button state
 * handlers. The constructor takes every control from the ResultScreen and gives it a click
 * handler. The close and revenge buttons go into one handler, and the word-info links and the
 * optional opponent profile button go into the other. A close click calls the abstract
 * onClickClose. A revenge click asks the games service for a rematch. An info link click opens the
 * URL that the WordInfoURLResolver builds from the button's additional data. The revenge button
 * starts disabled, so a subclass or other caller must call enableRevengeButton to make it usable.
 */
package com.renrotix.wordchallenge.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.util.ButtonGUIStateHandler;
import com.renrotix.wordchallenge.util.WordInfoURLResolver;
import com.renrotix.wordchallenge.view.ResultScreen;
import com.renrotix.wordchallenge.view.gui.controls.ClickHandler;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;
import com.renrotix.wordchallenge.view.gui.controls.Overlay;
import com.renrotix.wordchallenge.view.gui.controls.TextualButton;

public abstract class ResultScreenController implements InputProcessor {

    private final ResultScreen resultScreen;

    /**
     * Taken from the screen once in the constructor; touchUp closes it on the first release that
     * arrives while it is open.
     */
    private Overlay resultOverlay;
    /**
     * Receives the close and revenge buttons, so touch events reach them through this handler.
     */
    private ButtonGUIStateHandler<TextualButton> closingButtonsStateHandler;
    /**
     * Receives each word-info link and, when registered, the opponent profile button.
     */
    private ButtonGUIStateHandler<NonTextualButton> infoButtonsStateHandler;
    private TextualButton closeResultButton;
    private TextualButton startRevengeButton;

    public ResultScreenController(final GamesServiceConnector gameService, ResultScreen resultScreen,
                                  final WordInfoURLResolver wordInfoURLResolver) {
        this.resultScreen = resultScreen;
        resultOverlay = resultScreen.getOverlay();
        closingButtonsStateHandler = new ButtonGUIStateHandler<TextualButton>();
        infoButtonsStateHandler = new ButtonGUIStateHandler<NonTextualButton>();

        closeResultButton = resultScreen.getCloseButton();
        closeResultButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick() {
                onClickClose();
            }
        });
        closingButtonsStateHandler.addButton(closeResultButton);

        startRevengeButton = resultScreen.getRevengeButton();
        startRevengeButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick() {
                gameService.rematch();
            }
        });
        // The revenge button is disabled here whatever state the screen built it in; only a later
        // enableRevengeButton call turns it on.
        resultScreen.disableRevengeButton();
        closingButtonsStateHandler.addButton(startRevengeButton);

        // The loop variable is final and captured, so each handler resolves its own button's
        // additional data and not the last one in the loop.
        for (final NonTextualButton wordInfoLinkOpponent : resultScreen.getWordInfoLinksOpponent()) {
            wordInfoLinkOpponent.addClickHandler(new ClickHandler() {

                @Override
                public void onClick() {
                    Gdx.net.openURI(wordInfoURLResolver.resolveURL(wordInfoLinkOpponent.getAdditionalData()));
                }
            });
            infoButtonsStateHandler.addButton(wordInfoLinkOpponent);
        }

        for (final NonTextualButton wordInfoLinkPlayer : resultScreen.getWordInfoLinksPlayer()) {
            wordInfoLinkPlayer.addClickHandler(new ClickHandler() {

                @Override
                public void onClick() {
                    System.out.println("Click handled");
                    Gdx.net.openURI(wordInfoURLResolver.resolveURL(wordInfoLinkPlayer.getAdditionalData()));

                }
            });
            infoButtonsStateHandler.addButton(wordInfoLinkPlayer);
        }

        // The profile button gets a handler and joins the info state handler only when the screen
        // draws it and the opponent id differs from the anonymous constant; otherwise touches on
        // it are never routed to it.
        final String opponentPlayerId = gameService.getGlobalPlayerIdOfOpponent();
        if (resultScreen.drawGooglePlusButton() && !opponentPlayerId.equals(GamesServiceConnector.ANONYMOUS_GLOBAL_PLAYER_ID)) {
            resultScreen.getGooglePlusButton().addClickHandler(new ClickHandler() {

                @Override
                public void onClick() {
                    Gdx.net.openURI("https://plus.google.com/" + opponentPlayerId + "/posts");
                }
            });
            infoButtonsStateHandler.addButton(resultScreen.getGooglePlusButton());
        }

    }

    /**
     * Invoked by the close button's click handler; each subclass decides where closing leads.
     */
    public abstract void onClickClose();

    /**
     * Enables the revenge button.
     */
    public void enableRevengeButton() {
        resultScreen.enableRevengeButton();
    }

    /**
     * Disables the revenge button.
     */
    public void disableRevengeButton() {
        resultScreen.disableRevengeButton();
    }

    /**
     * Key, drag, move and scroll events return false, leaving them to any other input processor.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Both handlers receive the same position, and returning true marks the touch as consumed.
        Vector2 touchPositionOnScreen = new Vector2(screenX, screenY);
        closingButtonsStateHandler.touchDown(touchPositionOnScreen);
        infoButtonsStateHandler.touchDown(touchPositionOnScreen);
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector2 touchPositionOnScreen = new Vector2(screenX, screenY);
        // Any release closes the overlay first, and the same release is still passed to the
        // buttons, so one tap can both dismiss the overlay and trigger a button.
        if(!resultOverlay.isClosed())
            resultOverlay.close();
        closingButtonsStateHandler.touchUp(touchPositionOnScreen);
        infoButtonsStateHandler.touchUp(touchPositionOnScreen);
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
