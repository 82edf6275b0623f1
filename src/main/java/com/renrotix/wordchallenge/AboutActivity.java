/*
 * Builds the About screen from the layout, with the detected variant's app name above a fixed
 * description text.
 */
package com.renrotix.wordchallenge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renrotix.wordchallenge.util.AppInfoFactory;
import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Shows the name of the running app variant and a short description.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// The variant is detected again on each creation, so the name always matches the running
		// package, and no app info object has to be passed in.
		String appName = new AppInfoFactory(this).createSuitableAppInfoManager(AppVersion.detectVersion(this)).getAppName();
		((TextView) findViewById(R.id.about)).setText(appName + "\n\n" + getString(R.string.about_text));
	}
}
