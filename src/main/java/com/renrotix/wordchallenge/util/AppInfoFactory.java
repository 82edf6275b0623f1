/*
 * Chooses which AppInfo implementation the running app uses, based on its AppVersion and, for the
 * free Word Duell, on the country the phone reports. Word Duell splits into premium and free.
 * Premium picks a German or English name. Free picks a name and then an EU or non-EU variant from
 * the SIM or network country code. Word Puzzle splits into premium and free German builds.
 */
package com.renrotix.wordchallenge.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renrotix.wordchallenge.BaseAppInfo;
import com.renrotix.wordchallenge.FreeToPlayWordDuellEU;
import com.renrotix.wordchallenge.FreeToPlayWordDuellNonEU;
import com.renrotix.wordchallenge.FreeToPlayWordPuzzle;
import com.renrotix.wordchallenge.PremiumWordDuell;
import com.renrotix.wordchallenge.PremiumWordPuzzle;
import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.platform.AppInfo;

import java.util.Locale;

public class AppInfoFactory {

    /**
     * Upper-case two-letter codes, compared exactly against the value from getUserCountry, which
     * is upper-cased before the comparison.
     */
    private static final String[] COUNTRY_CODE_EU = new String[] {"BE", "BG", "DK", "DE", "EE", "FI", "SF", "FR", "GR", "IE", "IT", "HR", "LV", "LT", "LU", "MT", "NL", "AT", "PL", "PT", "RO", "SE", "SK", "SI", "ES", "CZ", "HU", "GB", "UK", "CY"};

    private Activity activity;

    public AppInfoFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * App names come from string resources through the activity, so this needs a live activity;
     * only the free Word Duell path reads the telephony country.
     */
    public AppInfo createSuitableAppInfoManager(final AppVersion appVersion) {
        BaseAppInfo resultBaseAppInfo;
        if (appVersion.isWordDuell()) {
            if (appVersion.isWordDuellProVersion()) {
                if (appVersion.isGerman()) {
                    resultBaseAppInfo = new PremiumWordDuell(activity.getString(R.string.app_name_premium_de), appVersion);
                } else {
                    resultBaseAppInfo = new PremiumWordDuell(activity.getString(R.string.app_name_premium_en), appVersion);
                }
            } else {
                String appNameWordDuell;
                if (appVersion.isGerman()) {
                    appNameWordDuell = activity.getString(R.string.app_name_de);
                } else {
                    appNameWordDuell = activity.getString(R.string.app_name_en);
                }
                // When no country can be found, the EU variant is used.
                if (isCountryInEU(getUserCountry())) {
                    resultBaseAppInfo = new FreeToPlayWordDuellEU(appNameWordDuell, appVersion);
                } else {
                    resultBaseAppInfo = new FreeToPlayWordDuellNonEU(appNameWordDuell, appVersion);
                }
            }
        } else {
            // Every non-Duell version is expected to be a German Word Puzzle; this check only runs
            // when assertions are enabled.
            assert appVersion.isWordPuzzle() && appVersion.isGerman() : "Unknown app or language version";
            if (appVersion.isWordPuzzleProVersion()) {
                resultBaseAppInfo = new PremiumWordPuzzle(activity.getString(R.string.app_name_puzzle_premium_de), appVersion);
            } else {
                resultBaseAppInfo = new FreeToPlayWordPuzzle(activity.getString(R.string.app_name_puzzle_de), appVersion);
            }
        }
        return resultBaseAppInfo;
    }

    /**
     * Null or empty input counts as inside the EU, so a device without a readable country takes
     * the EU branch. Example: "DE" matches and returns true, while "US" runs through the whole
     * list and returns false.
     */
    private boolean isCountryInEU(String userCountry) {
        Log.i("com.renrotix.wordchallenge.WordChallengeActivity", "Country Code " + userCountry);
        if (userCountry != null && !userCountry.isEmpty()) {
            for (String countryCode : COUNTRY_CODE_EU) {
                if (countryCode.equals(userCountry)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Prefers the SIM country, then the network country except on CDMA phones, and returns null
     * when neither gives a two-letter code or the lookup throws.
     */
    @SuppressLint("TelephonyManager")
    private String getUserCountry() {
        try {
            final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not a CDMA phone
                final String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            Log.e("com.renrotix.wordchallenge.WordChallengeActivity", "Can't find country code", e);
        }
        return null;
    }

}
