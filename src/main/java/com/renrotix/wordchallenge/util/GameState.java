/*
 * Names the screens or phases the game can be in.
 */
package com.renrotix.wordchallenge.util;

public enum GameState {

	MAIN_MENU,
	TURN_SCREEN,
	RESULT_SCREEN_AFTER_TURN,
	RESULT_SCREEN_AFTER_OVERVIEW,
    LOADING,
	INITIALIZING;
	
}
