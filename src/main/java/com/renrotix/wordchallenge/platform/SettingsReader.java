/*
 * Reads the user's sound and music switches and a country code.
 */
package com.renrotix.wordchallenge.platform;

public interface SettingsReader {

    boolean isSoundEnabled();

    boolean isMusicEnabled();

    String getCountryCode();

}
