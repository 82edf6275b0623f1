/*
 * Shows one of four texts promoting the pro version, picked by the int extra "AdType", and opens
 * the pro app's store page when the button is tapped. The pro package name comes from the detected
 * app version.
 */
package com.renrotix.wordchallenge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrotix.wordchallenge.util.AppVersion;

/**
 * Advertises the pro version. The int extra "AdType" picks the text: 1 game limit reached, 2 only
 * in the pro version, 3 puzzle, none the duel ad.
 */
public class HouseAdsActivity extends Activity {

	/**
	 * The array index is the AdType value, so the order must stay duel, game limit, only in pro,
	 * puzzle; a missing extra reads as 0 and picks the duel text.
	 */
	private static final int[] AD_TEXTS = {R.string.house_ad_duel, R.string.house_ad_game_limit,
			R.string.house_ad_only_in_pro, R.string.house_ad_puzzle};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_ads);
		int adType = getIntent().getIntExtra("AdType", 0);
		((TextView) findViewById(R.id.ad_text)).setText(getString(AD_TEXTS[adType], BaseAppInfo.MAX_INITIATED_GAMES_PER_DAY));
		findViewById(R.id.get_pro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openStorePage();
			}
		});
	}

	private void openStorePage() {
		// The pro package depends on the detected version, so the duel and puzzle builds lead to
		// different store entries.
		String proPackageName = AppVersion.detectVersion(this).getProVersionPackageForLanguage();
		try {
			// Tries the store app's URI scheme first; a device with no app for it throws
			// ActivityNotFoundException, and the same package is then opened as a web page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + proPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + proPackageName)));
		}
	}
}
