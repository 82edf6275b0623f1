/*
 * A libGDX timer task that, when its scheduled time comes, tells the game to go on to the result
 * screen. It keeps a reference to the game from construction until it runs.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.utils.Timer;
import com.renrotix.wordchallenge.WordChallengeGame;

public class HandleEndTurn extends Timer.Task {

	private WordChallengeGame theGame;

	public HandleEndTurn(WordChallengeGame theGame) {
		this.theGame = theGame;
	}
	
	@Override
	public void run() {
		theGame.proceedWithResultScreen();
	}
	
}
