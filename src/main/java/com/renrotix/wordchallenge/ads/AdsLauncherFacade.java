/*
 * Spreads fullscreen ad requests over the registered launchers in round-robin order, skipping
 * launchers that report themselves unavailable. The calls counter is shared across requests and
 * advances on every launcher tried, so each new request starts just after the last launcher tried.
 */
package com.renrotix.wordchallenge.ads;

import android.util.Log;

import com.renrotix.wordchallenge.platform.AdsLauncher;
import com.renrotix.wordchallenge.platform.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AdsLauncherFacade implements AdsLauncher {

    private List<AdsLauncher> adsLaunchers;

    private int calls;

    public AdsLauncherFacade() {
        adsLaunchers = new ArrayList<AdsLauncher>();
        calls = 0;
    }

    public void addAdsLauncher(AdsLauncher adsLauncher) {
        adsLaunchers.add(adsLauncher);
    }

    @Override
    public void showFullscreenAd(AppInfo appInfo) {
        if (adsLaunchers.size() == 0) {
            Log.i("AdsLauncherFacade", "No AdLaunchers available. Ignore request!");
        } else if (!appInfo.isAdActive()) {
            Log.i("AdsLauncherFacade", "Ads have been deactivated. Ignore request!");
        } else {
            tryToShowNextAd(0, appInfo);
        }
    }

    private void tryToShowNextAd(int attempt, AppInfo appInfo) {
        // With three launchers and calls at 4 this picks index 1; calls is never reset, so the
        // rotation carries over between requests.
        int currentLauncherIndex = calls % adsLaunchers.size();

        calls++;

        AdsLauncher currentLauncher = adsLaunchers.get(currentLauncherIndex);

        // Once attempt reaches the launcher count, the current launcher is shown even if
        // unavailable, which ends the recursion.
        if (!currentLauncher.isAvailable() && attempt < adsLaunchers.size()) {

            tryToShowNextAd(attempt + 1, appInfo);
        } else {

            currentLauncher.showFullscreenAd(appInfo);
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
