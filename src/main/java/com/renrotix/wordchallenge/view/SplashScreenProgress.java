package com.renrotix.wordchallenge.view;

/**
 * Defines listener for splash screen progress
 */
public interface SplashScreenProgress {
	/**
	 * Called when progress is finished
	 */
	void onFinish();

	/**
	 * Checks if the progress is finished
	 */
	boolean isFinished();
}
