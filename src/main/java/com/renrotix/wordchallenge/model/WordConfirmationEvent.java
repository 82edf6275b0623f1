/*
 * One timeline slot. It starts unconfirmed, with no word, no user and elapsed seconds of -1, and
 * confirmWord sets all four values together. A second call overwrites the earlier values.
 */
package com.renrotix.wordchallenge.model;

public class WordConfirmationEvent {

    private boolean confirmed;
    private Word confirmedWord = null;
    /**
     * Remains -1 until confirmWord runs, so this value is only meaningful once isWordConfirmed is
     * true.
     */
    private long elapsedSeconds = -1;
    private WordChallengeUser user = null;

    public void confirmWord(final Word confirmedWord, long elapsedTimeInSeconds, final WordChallengeUser user) {
        confirmed = true;
        this.confirmedWord = confirmedWord;
        this.elapsedSeconds = elapsedTimeInSeconds;
        this.user = user;
    }
    
    public boolean isWordConfirmed() {
        return confirmed;
    }

    public Word getConfirmedWord() {
        return confirmedWord;
    }

    public long getElapsedSeconds() {
        return elapsedSeconds;
    }

    public WordChallengeUser getUser() {
        return user;
    }
    
}
