/*
 * Checks that AppVersion.detectVersion refuses a package name it does not know. The helper writes
 * the package name into the Robolectric application's info and then builds the activity passed to
 * detectVersion.
 */
package com.renrotix.wordchallenge.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

	static AppVersion detect(String packageName) {
		// The name is set first, so the activity built on the next line reports it.
		RuntimeEnvironment.getApplication().getApplicationInfo().packageName = packageName;
		return AppVersion.detectVersion(Robolectric.buildActivity(Activity.class).get());
	}

	@Test(expected = IllegalStateException.class)
	public void refusesAnUnknownPackage() {
		detect("com.renrotix.wordchallenge.fr");
	}
}
