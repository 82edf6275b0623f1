/*
 * Decides whether music and sound effects may play by combining user settings with the device's
 * quiet mode.
 */
package com.renrotix.wordchallenge.platform;

public class SoundManager {

    private SettingsReader settingsReader;
    private SoundEnvironmentReader environmentReader;

    public SoundManager(SettingsReader settingsReader, SoundEnvironmentReader environmentReader) {
        this.settingsReader = settingsReader;
        this.environmentReader = environmentReader;
    }

    /**
     * Quiet mode overrides the setting: with music enabled and quiet mode on, the result is false.
     */
    public boolean shouldPlayMusic() {
        return settingsReader.isMusicEnabled() && !environmentReader.isInQuietMode();
    }

    public boolean shouldPlaySound() {
        return settingsReader.isSoundEnabled() && !environmentReader.isInQuietMode();
    }

}
