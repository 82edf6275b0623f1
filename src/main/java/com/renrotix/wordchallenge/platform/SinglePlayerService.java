/*
 * Submits a standard-game highscore as a Future and reads the stored one.
 */
package com.renrotix.wordchallenge.platform;

import java.util.concurrent.Future;

public interface SinglePlayerService {

    public Future<Boolean> submitHighscoreForStandardGame(long newHighscore);

    public Long getHighscoreForStandardGame();
}
