/*
 * Counts down a 120-second turn from a start time supplied by Now. stopClock freezes the seconds
 * left, and resumeClock moves the start time back so the countdown continues from the frozen
 * value. Observers are notified only inside getTimeLeft, the first time it finds the turn used up.
 * Expiry is therefore noticed only when a caller polls the time.
 */
package com.renrotix.wordchallenge.model;

import com.badlogic.gdx.Gdx;
import com.renrotix.wordchallenge.util.Now;

import java.util.Date;
import java.util.Observable;

public class Clock extends Observable {

    public static final int TIME_PER_TURN_IN_SECONDS = 120;
    public static final int TIME_LEFT_TO_HURRY_UP = 15;
    
    protected Date startTime = null;
    private Long secondsLeftAfterStop = null;
    
    private boolean informed = false;

    public boolean isStarted() {
        return startTime != null;
    }

    public void startClock(final Now now) {
        startTime = now.getNow();
    }

    /**
     * Splits the seconds into minutes and zero-padded seconds, for example 65 gives "1:05" and 130
     * gives "2:10".
     */
    public String getFormatedTimeLeft(final Now now) {
        final long timeLeftInSeconds = getTimeLeft(now);
        final long minutes = timeLeftInSeconds / 60;
        final long seconds = timeLeftInSeconds % 60;

        return (seconds < 10) 
            ? String.valueOf(minutes) + ":0" + String.valueOf(seconds)
            : String.valueOf(minutes) + ":" + String.valueOf(seconds);
    }

    public long getTimeLeft(final Now now) {
        long timeLeftInSeconds = TIME_PER_TURN_IN_SECONDS;
        // Before startClock is called the full 120 seconds is reported, and no notification can
        // fire.
        if (startTime != null) {
            // A stopped clock reports its frozen value and ignores the time that has passed since.
            if (secondsLeftAfterStop != null) {
                timeLeftInSeconds = secondsLeftAfterStop;
            } else {
                final long elapsedSeconds = now.getDeltaInSeconds(startTime);
                if (elapsedSeconds < TIME_PER_TURN_IN_SECONDS) {
                    timeLeftInSeconds = TIME_PER_TURN_IN_SECONDS - elapsedSeconds;
                } else {
                    // The informed flag is never reset, so each Clock notifies its observers at
                    // most once.
                    if (!informed) {
                        informed = true;
                        setChanged();
                        notifyObservers();
                    }
                    timeLeftInSeconds = 0l;
                }
            }
        }
        return timeLeftInSeconds;
    }

    public void stopClock(final long timeLeftInSeconds) {
        secondsLeftAfterStop = timeLeftInSeconds;
    }
    
    public void stopClock(final Now now) {
        secondsLeftAfterStop = getTimeLeft(now);
    }

    public void resumeClock(final Now now) {
        // Resuming without a prior stop only logs a message and leaves the clock unchanged.
        if (secondsLeftAfterStop == null) {
            Gdx.app.log("Clock", "resumeClock() called but haven't stopped clock before. Skip call!");    
        } else {
            // Example: stopped with 90 seconds left, the start becomes 30 seconds before now, so
            // the next getTimeLeft again yields 90 and counts down from there.
            startTime = now.getAnteDate((TIME_PER_TURN_IN_SECONDS - secondsLeftAfterStop));
            secondsLeftAfterStop = null;
        }
    }
    
    public boolean isTimeToHurryUp(final Now now) {
        return (getTimeLeft(now) <= TIME_LEFT_TO_HURRY_UP);
    }
    
}
