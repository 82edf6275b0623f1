/*
 * Reports the one activity result code it listens for, and receives the result code and the
 * returned intent.
 */
package com.renrotix.wordchallenge.eventhandling;

import android.content.Intent;

public interface ActivityResultListener {

    int getListeningResultCode();
    
    void afterActivityResult(int resultCode, Intent data);
    
}
