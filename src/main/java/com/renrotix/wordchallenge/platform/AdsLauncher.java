/*
 * Reports whether ads can be shown and shows a fullscreen ad for an app.
 */
package com.renrotix.wordchallenge.platform;

public interface AdsLauncher {

    public boolean isAvailable();

    public void showFullscreenAd(AppInfo appInfo);

}
