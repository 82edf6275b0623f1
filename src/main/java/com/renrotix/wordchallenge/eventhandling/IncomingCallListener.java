/*
 * Pauses the game when the phone starts ringing while the activity reports that play is running.
 * Every other call-state change goes to the base listener's handling.
 */
package com.renrotix.wordchallenge.eventhandling;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renrotix.wordchallenge.WordChallengeActivity;

public class IncomingCallListener extends PhoneStateListener {

    private static final String LOG_TAG = IncomingCallListener.class.getName();

    private WordChallengeActivity activity;
    
    public IncomingCallListener(WordChallengeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Both conditions are needed: a ring while the game is not playing falls through to super,
        // as do idle and off-hook states.
        if (state == TelephonyManager.CALL_STATE_RINGING && activity.isPlaying()) {
            Log.i(LOG_TAG, "Incoming call detected. Pause game");
            System.out.println("Incoming call detected");
            activity.pauseGame();
        } else {
            super.onCallStateChanged(state, incomingNumber);
        }
    }

}
