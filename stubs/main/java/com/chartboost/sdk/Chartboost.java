// Stand-in for the Chartboost SDK (interstitial ads), in-process, no network: records what the app
// asks and shows an ad only when a test has made one available (none by default).
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost {

	private static final List<String> calls = new ArrayList<String>();
	private static String appId;
	private static boolean adAvailable;
	private static boolean adOpen;

	public static synchronized void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.appId = appId;
		calls.add("startWithAppId " + appId);
	}

	public static synchronized void onCreate(Activity activity) {
		calls.add("onCreate");
	}

	public static synchronized void onStart(Activity activity) {
		calls.add("onStart");
	}

	public static synchronized void onStop(Activity activity) {
		calls.add("onStop");
	}

	public static synchronized void onDestroy(Activity activity) {
		calls.add("onDestroy");
	}

	public static synchronized void cacheInterstitial(String location) {
		calls.add("cacheInterstitial " + location);
	}

	public static synchronized void showInterstitial(String location) {
		calls.add("showInterstitial " + location);
		// Nothing is fetched or drawn, unlike the SDK, which loads and displays an ad; this only
		// marks an ad open when startWithAppId has run and a test has made one available.
		adOpen = adOpen || (appId != null && adAvailable);
	}

	/** Closes an open ad: true when there was one. */
	public static synchronized boolean onBackPressed() {
		boolean closed = adOpen;
		adOpen = false;
		return closed;
	}

	// Test API: calls in order ("startWithAppId <id>", "onCreate", "onStart", "onStop", "onDestroy",
	// "cacheInterstitial <location>", "showInterstitial <location>").

	public static synchronized List<String> getCalls() {
		return new ArrayList<String>(calls);
	}

	public static synchronized void setAdAvailable(boolean available) {
		adAvailable = available;
	}

	public static synchronized boolean isAdOpen() {
		return adOpen;
	}

	public static synchronized void reset() {
		calls.clear();
		appId = null;
		adAvailable = false;
		adOpen = false;
	}
}
