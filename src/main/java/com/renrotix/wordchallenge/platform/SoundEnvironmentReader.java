/*
 * Reports quiet mode; SoundManager silences both music and sounds while it is on.
 */
package com.renrotix.wordchallenge.platform;

public interface SoundEnvironmentReader {

    public boolean isInQuietMode();

}
