/*
 * Platform-neutral control of background music through start, stop and an on/off switch.
 */
package com.renrotix.wordchallenge.platform;

public interface MusicPlayer {

    void start();

    void stop();

    boolean isPlaying();

    void switchOff();

    void switchOn();

    boolean isOn();

}
