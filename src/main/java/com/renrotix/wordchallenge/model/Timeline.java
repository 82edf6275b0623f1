/*
 * Holds nine confirmation slots for one user, created empty up front and filled strictly in order
 * by confirmWord. nextConfirmation is both the count of filled slots and the index of the next
 * slot to fill. Lookups by index read these slots, and the whole timeline counts as complete once
 * all nine are filled.
 */
package com.renrotix.wordchallenge.model;

import java.util.ArrayList;
import java.util.List;

public class Timeline {

    public static final int MAX_NUMBER_OF_CONFIRMATIONS = 9;
    
    private List<WordConfirmationEvent> confirmations = new ArrayList<WordConfirmationEvent>();
    private WordChallengeUser user;

    private int nextConfirmation;

    public Timeline(final WordChallengeUser user) {
        super();
        for (int i=0; i<MAX_NUMBER_OF_CONFIRMATIONS; i++) { 
            confirmations.add(new WordConfirmationEvent());
        }
        this.user = user;
        nextConfirmation = 0;
    }

    public WordConfirmationEvent getConfirmationEvent(int index) {
        return confirmations.get(index);
    }
    
    /**
     * An unconfirmed slot yields an empty string rather than null.
     */
    public String getConfirmedWordAsString(int index) {
        return ((confirmations.get(index).getConfirmedWord() == null) 
            ? ""
            : confirmations.get(index).getConfirmedWord().toString());
    }
    
    /**
     * Returns the index of the slot it filled. Callers must check allWordsConfirmed first: a tenth
     * call reads index 9 of a nine-element list and throws IndexOutOfBoundsException.
     */
    public int confirmWord(final Word confirmedWord, long elapsedTimeInSeconds) {
        final int confirmationEvent = nextConfirmation;
        confirmations.get(nextConfirmation).confirmWord(confirmedWord, elapsedTimeInSeconds, user);
        nextConfirmation++;
        return confirmationEvent;
    }
    
    public boolean hasBeenConfirmed(final int index) {
        return confirmations.get(index).isWordConfirmed();
    }

    /**
     * Compares spelled-out strings and scans only the filled slots, so the same spelling built
     * from different Letter objects still counts as a repeat.
     */
    public boolean alreadyConfirmed(final Word currentWord) {
        boolean alreadyconfirmed = false;
        for (int i=0; i<nextConfirmation; i++) {
            alreadyconfirmed = getConfirmedWordAsString(i).equals(currentWord.toString());
            if (alreadyconfirmed) {
                break;
            }
        }
        return alreadyconfirmed;
    }

    public boolean allWordsConfirmed() {
        // True only once every slot is filled.
        return (nextConfirmation == MAX_NUMBER_OF_CONFIRMATIONS);
    }

    public WordChallengeUser getUser() {
        return user;
    }

    /**
     * Returns the words in slot order, skipping slots that are still empty.
     */
    public List<String> getConfirmedWords() {
        final List<String> confirmedWords = new ArrayList<String>();
        for (WordConfirmationEvent confirmationEvent : confirmations) {
            if (confirmationEvent.isWordConfirmed()) {
                confirmedWords.add(confirmationEvent.getConfirmedWord().toString());
            }
        }
        return confirmedWords;
    }

    /**
     * Nonzero only once all nine slots are filled, and based on the last slot's elapsed time. For
     * example, if the ninth word was confirmed at 100 seconds, this gives 120 - 100 = 20.
     */
    public long getRemainingSeconds() {
        return allWordsConfirmed() 
            ? (Clock.TIME_PER_TURN_IN_SECONDS - getConfirmationEvent(MAX_NUMBER_OF_CONFIRMATIONS - 1).getElapsedSeconds())
            : 0;
    }

}
