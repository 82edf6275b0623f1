/*
 * A splash-screen progress that never finishes and ignores finish notifications.
 */
package com.renrotix.wordchallenge.view.gui;

import com.renrotix.wordchallenge.view.SplashScreenProgress;

public class EndlessProgress implements SplashScreenProgress {
	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void onFinish() {}
}
