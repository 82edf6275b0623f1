/*
 * Turns touches on the main menu into button actions. The constructor takes the ten buttons from
 * the screen, registers them with a ButtonGUIStateHandler that receives every touch down and touch
 * up, and attaches one click handler per button. Handlers open native screens through
 * NativeScreenLauncher or call the games service. The new match, continue match, leaderboard,
 * achievements and statistics buttons first check the games service connection and show a
 * localized offline toast when it is down. Keyboard, drag, hover and scroll input is ignored.
 */
package com.renrotix.wordchallenge.controller;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.platform.NativeScreenLauncher;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.ButtonGUIStateHandler;
import com.renrotix.wordchallenge.view.MainMenuScreen;
import com.renrotix.wordchallenge.view.gui.controls.ClickHandler;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;

public class MainMenuController implements InputProcessor {

    /**
     * Used only to look up the localized offline message.
     */
    private final Assets assets;
    private NativeScreenLauncher nativeScreenLauncher;
    private GamesServiceConnector gamesServiceConnector;

    /**
     * Taken from the screen in the constructor and never reassigned afterwards.
     */
    private NonTextualButton settingsButton;
    private NonTextualButton aboutButton;
    private NonTextualButton newMatchButton;
    private NonTextualButton continueMatchButton;
    private NonTextualButton showLeaderboardButton;
    private NonTextualButton signInButton;
    private NonTextualButton signOutButton;
    private NonTextualButton showAchievementsButton;
    private NonTextualButton trialGameButton;
    private NonTextualButton statisticsButton;


    /**
     * Receives every touch down and touch up position; it holds the same ten buttons that get
     * click handlers below.
     */
    private ButtonGUIStateHandler<NonTextualButton> buttonGUIStateHandler;

    public MainMenuController(MainMenuScreen screen, NativeScreenLauncher nativeScreenLauncher,
                              GamesServiceConnector gamesServiceConnector, Assets assets) {
        this.assets = assets;

        this.nativeScreenLauncher = nativeScreenLauncher;
        this.gamesServiceConnector = gamesServiceConnector;
        this.settingsButton = screen.getSettingsButton();
        this.aboutButton = screen.getAboutButton();
        this.newMatchButton = screen.getNewMatchButton();
        this.continueMatchButton = screen.getContinueMatchButton();
        this.showLeaderboardButton = screen.getLeaderboardsButton();
        this.signInButton = screen.getSignInButton();
        this.signOutButton = screen.getSignOutButton();
        this.showAchievementsButton = screen.getAchievementsButton();
        this.trialGameButton = screen.getTrialGameButton();
        this.statisticsButton = screen.getStatisticsButton();

        // Must run after the button fields are set, because the handler registers those fields;
        // called earlier it would register nulls.
        buttonGUIStateHandler = createButtonGUIStateHandler();

        assignClickHandler();
    }

    /**
     * Registers all ten buttons; a button left out here would get no touch positions from this
     * controller.
     */
    private ButtonGUIStateHandler<NonTextualButton> createButtonGUIStateHandler() {
        ButtonGUIStateHandler<NonTextualButton> buttonEventHandler = new ButtonGUIStateHandler<NonTextualButton>();

        buttonEventHandler.addButton(settingsButton);
        buttonEventHandler.addButton(aboutButton);

        buttonEventHandler.addButton(newMatchButton);
        buttonEventHandler.addButton(continueMatchButton);
        buttonEventHandler.addButton(showLeaderboardButton);
        buttonEventHandler.addButton(signInButton);
        buttonEventHandler.addButton(signOutButton);
        buttonEventHandler.addButton(showAchievementsButton);
        buttonEventHandler.addButton(trialGameButton);
        buttonEventHandler.addButton(statisticsButton);

        return buttonEventHandler;
    }

    /**
     * Key events are not handled; returning false lets other input processors receive them.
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

    /**
     * Returns true for every touch, hit or not, so processors after this one in an
     * InputMultiplexer never see it.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Raw screen coordinates are passed on unchanged, and a new Vector2 is allocated for every
        // event.
        buttonGUIStateHandler.touchDown(new Vector2(screenX, screenY));
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        buttonGUIStateHandler.touchUp(new Vector2(screenX, screenY));
        return true;
    }

    /**
     * Drag is ignored, so the handler only learns where a touch started and where it ended.
     */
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

    /**
     * Each button gets one handler here; the five buttons that need a live games service
     * connection share the same check-then-toast pattern.
     */
    private void assignClickHandler() {
        settingsButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                nativeScreenLauncher.showSettingsScreen();
            }
        });

        aboutButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                nativeScreenLauncher.showAboutScreen();
            }
        });

        newMatchButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                // When not connected, the player stays on the menu and sees the UserIsOffline text
                // from the I18N bundle instead.
                if (gamesServiceConnector.isConnected()) {
                    nativeScreenLauncher.showPlayerSelectionScreen();
                } else {
                    nativeScreenLauncher.showToast(assets.getI18NBundle().get("UserIsOffline"));
                }
            }
        });

        continueMatchButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                if (gamesServiceConnector.isConnected()) {
                    nativeScreenLauncher.showMatchOverviewScreen();
                } else {
                    nativeScreenLauncher.showToast(assets.getI18NBundle().get("UserIsOffline"));
                }
            }
        });

        showLeaderboardButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                if (gamesServiceConnector.isConnected()) {
                    nativeScreenLauncher.showLeaderboardScreen();
                } else {
                    nativeScreenLauncher.showToast(assets.getI18NBundle().get("UserIsOffline"));
                }
            }
        });

        // Sign-in and sign-out run without a connection check.
        signInButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                gamesServiceConnector.signIn();
            }
        });

        signOutButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                gamesServiceConnector.signOut();
            }
        });

        showAchievementsButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                if (gamesServiceConnector.isConnected()) {
                    nativeScreenLauncher.showAchievementsScreen();
                } else {
                    nativeScreenLauncher.showToast(assets.getI18NBundle().get("UserIsOffline"));
                }
            }
        });

        // The trial game starts without any connection check.
        trialGameButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                nativeScreenLauncher.playTrialGame();
            }
        });

        // Statistics need a connection, like the other games service screens.
        statisticsButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick() {
                if (gamesServiceConnector.isConnected()) {
                    nativeScreenLauncher.showStatisticsScreen();
                } else {
                    nativeScreenLauncher.showToast(assets.getI18NBundle().get("UserIsOffline"));
                }
            }
        });
    }

}
