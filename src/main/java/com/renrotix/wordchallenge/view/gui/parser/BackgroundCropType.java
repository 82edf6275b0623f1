/*
 * Crop modes for a background: NONE when unset, BOTTOM when requested.
 */
package com.renrotix.wordchallenge.view.gui.parser;

public enum BackgroundCropType {

	NONE, BOTTOM
}
