/*
 * Text split into lines, exposing the line count and each line by index.
 */
package com.renrotix.wordchallenge.view.gui;

public interface MultiLineCalculator {
	int getLineCount();
	String getLine(int i);
}
