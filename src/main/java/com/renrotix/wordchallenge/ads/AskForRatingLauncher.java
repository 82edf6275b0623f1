/*
 * Shows a dialog asking the player to rate the app, working as an ad launcher so it can take a
 * turn in the ad rotation. Availability comes from a shared preference that reads true until the
 * dialog has been shown once and is written false right after, so from then on isAvailable reports
 * false. The positive button opens the app's store page before closing the dialog; the negative
 * button only closes it.
 */
package com.renrotix.wordchallenge.ads;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.WordChallengeActivity;
import com.renrotix.wordchallenge.platform.AdsLauncher;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.AppVersion;

public class AskForRatingLauncher implements AdsLauncher {

    /**
     * Preference key; an absent entry reads as true, meaning the player has not been asked yet.
     */
    public static final String PROPERTY_ASK_FOR_RATING = "ask_for_rating";

    private WordChallengeActivity activity;

    private SharedPreferences sharedPreferences;

    public AskForRatingLauncher(WordChallengeActivity activity, SharedPreferences sharedPreferences) {
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void showFullscreenAd(AppInfo appInfo) {
        // The dialog is built inside runOnUiThread because Android views must be created on the UI
        // thread, so callers need not be on it.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

                alertDialog.setTitle(activity.getString(R.string.ask_for_rating_title));
                alertDialog.setMessage(activity.getString(R.string.ask_for_rating_text));

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                        activity.getString(R.string.ask_for_rating_open_playstore), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String appPackageName = AppVersion.detectVersion(activity).getPackageName();
                                try {
                                    // If no app handles the market scheme,
                                    // ActivityNotFoundException is thrown and the same store page
                                    // is opened as a web URL instead.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                dialog.dismiss();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                        activity.getString(R.string.ask_for_rating_close), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

                // Asking is disabled as soon as the dialog is shown, whichever button the player
                // later presses or if it is dismissed some other way.
                disableFurtherAsking();
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return sharedPreferences.getBoolean(PROPERTY_ASK_FOR_RATING, true);
    }

    private void disableFurtherAsking() {
        // commit writes synchronously, so the flag is stored before this returns.
        sharedPreferences.edit().putBoolean(PROPERTY_ASK_FOR_RATING, false).commit();
    }
}
