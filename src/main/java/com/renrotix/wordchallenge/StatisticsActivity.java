/*
 * Decodes the Statistics from the JSON string in the "Statistics" extra and writes won, ties, lost
 * and the two opponent names into their text views.
 */
package com.renrotix.wordchallenge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renrotix.wordchallenge.statistic.Statistics;

/**
 * Shows the Statistics passed as JSON in the "Statistics" extra.
 */
public class StatisticsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);
		Statistics statistics = Statistics.fromJson(getIntent().getStringExtra("Statistics"));
		setText(R.id.won, R.string.statistics_won, statistics.getWon());
		setText(R.id.ties, R.string.statistics_ties, statistics.getTies());
		setText(R.id.lost, R.string.statistics_lost, statistics.getLost());
		setText(R.id.most_beaten, R.string.statistics_most_beaten, statistics.getFavoriteOpponentName());
		setText(R.id.most_feared, R.string.statistics_most_feared, statistics.getMostFearedOpponentName());
	}

	/**
	 * Each string resource is a format with one placeholder, filled with the value, whether that
	 * is a count or a name.
	 */
	private void setText(int viewId, int stringId, Object value) {
		((TextView) findViewById(viewId)).setText(getString(stringId, value));
	}
}
