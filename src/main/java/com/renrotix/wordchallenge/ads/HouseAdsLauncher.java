/*
 * Opens HouseAdsActivity to show the app's own ads, passing an AdType extra that selects which ad
 * appears. Each entry point checks an AppInfo flag before starting the activity.
 */
package com.renrotix.wordchallenge.ads;

import android.content.Intent;

import com.renrotix.wordchallenge.HouseAdsActivity;
import com.renrotix.wordchallenge.WordChallengeActivity;
import com.renrotix.wordchallenge.platform.AdsLauncher;
import com.renrotix.wordchallenge.platform.AppInfo;

public class HouseAdsLauncher implements AdsLauncher {

    private WordChallengeActivity activity;

    public HouseAdsLauncher(WordChallengeActivity activity) {
        this.activity = activity;
    }

    public void showOnlyAvailableInPro(AppInfo appInfo) {
        // Gated on hasLimits rather than isAdActive, unlike the other two methods.
        if (appInfo.hasLimits()) {
            Intent intent = new Intent(activity, HouseAdsActivity.class);
            intent.putExtra("AdType", 2);
            activity.startActivity(intent);
        }
    }

    public void showGameLimitReachedAd(AppInfo appInfo) {
        if (appInfo.isAdActive()) {
            Intent intent = new Intent(activity, HouseAdsActivity.class);
            intent.putExtra("AdType", 1);
            activity.startActivity(intent);
        }
    }

    @Override
    public void showFullscreenAd(AppInfo appInfo) {
        if (appInfo.isAdActive()) {
            Intent intent = new Intent(activity, HouseAdsActivity.class);
            // Only the word puzzle variant sets AdType here; otherwise the intent carries no
            // AdType extra at all.
            if (appInfo.isWordPuzzle()) {
                intent.putExtra("AdType", 3);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean isAvailable() {
        // Always true, so the facade never skips this launcher.
        return true;
    }
}
