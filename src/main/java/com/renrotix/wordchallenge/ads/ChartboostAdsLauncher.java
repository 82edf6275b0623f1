/*
 * Wraps the Chartboost SDK as an ad launcher and forwards the host activity's lifecycle to it.
 * Every SDK call is skipped when ads are inactive, so the SDK is only started if ads were active
 * when this object was built. The host activity has to call onStart, onStop, onDestroy and
 * onBackPressed from its own lifecycle methods.
 */
package com.renrotix.wordchallenge.ads;

import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.renrotix.wordchallenge.WordChallengeActivity;
import com.renrotix.wordchallenge.platform.AdsLauncher;
import com.renrotix.wordchallenge.platform.AppInfo;

public class ChartboostAdsLauncher implements AdsLauncher {

    private static final String APP_ID_WORDPUZZLE = "YOUR_CHARTBOOST_APP_ID_WORDPUZZLE";
    private static final String APP_SIGNATURE_WORDPUZZLE = "YOUR_CHARTBOOST_APP_SIGNATURE_WORDPUZZLE";

    private static final String APP_ID_WORDDUELL = "YOUR_CHARTBOOST_APP_ID_WORDDUELL";
    private static final String APP_SIGNATURE_WORDDUELL = "YOUR_CHARTBOOST_APP_SIGNATURE_WORDDUELL";

    private WordChallengeActivity activity;

    public ChartboostAdsLauncher(WordChallengeActivity activity, AppInfo appInfo) {
        this.activity = activity;

        // The credential pair is chosen by whether the app is the word duel variant; both start
        // the SDK against the same activity.
        if (appInfo.isAdActive()) {
            if (appInfo.isWordDuel()) {
                Chartboost.startWithAppId(activity, APP_ID_WORDDUELL, APP_SIGNATURE_WORDDUELL);
            } else {
                Chartboost.startWithAppId(activity, APP_ID_WORDPUZZLE, APP_SIGNATURE_WORDPUZZLE);
            }
            Chartboost.onCreate(activity);
        }
    }

    @Override
    public void showFullscreenAd(AppInfo appInfo) {
        if (appInfo.isAdActive()) {
            Log.i("AdsLauncher", "Showing chartboost ad");
            Chartboost.showInterstitial("Default");
        }
    }

    public void onStart(AppInfo appInfo) {
        if (appInfo.isAdActive()) {
            Chartboost.onStart(activity);
            // An interstitial is cached on every start so that showInterstitial has one ready
            // under the same location name.
            Chartboost.cacheInterstitial("Default");
        }
    }

    public void onStop(AppInfo appInfo) {
        if (appInfo.isAdActive()) {
            Chartboost.onStop(activity);
        }
    }

    public void onDestroy(AppInfo appInfo) {
        if (appInfo.isAdActive()) {
            Chartboost.onDestroy(activity);
        }
    }

    public boolean onBackPressed(AppInfo appInfo) {
        // True tells the caller the SDK consumed the back press; with ads inactive the SDK is not
        // asked at all.
        return appInfo.isAdActive() && Chartboost.onBackPressed();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
