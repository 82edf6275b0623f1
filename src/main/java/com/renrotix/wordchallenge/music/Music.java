/*
 * Holds the raw resource id of one music title for the playlist.
 */
package com.renrotix.wordchallenge.music;

public class Music {

    private int resourceId;

    public Music(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

}
