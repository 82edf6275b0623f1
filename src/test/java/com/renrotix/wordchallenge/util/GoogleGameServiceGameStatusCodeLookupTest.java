package com.renrotix.wordchallenge.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.WordChallengeActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleGameServiceGameStatusCodeLookupTest {

	@Test
	public void namesKnownCodesAndFallsBackForOthers() {
		WordChallengeActivity activity = Robolectric.buildActivity(WordChallengeActivity.class).get();
		GoogleGameServiceGameStatusCodeLookup lookup = new GoogleGameServiceGameStatusCodeLookup(activity);
		assertEquals(activity.getString(R.string.gsc_ok), lookup.getString(0));
		assertEquals(activity.getString(R.string.gsc_match_not_found), lookup.getString(6506));
		assertEquals(activity.getString(R.string.gsc_match_error_inactive_match), lookup.getString(6501));
		assertEquals(activity.getString(R.string.gsc_unknwon), lookup.getString(6508));
		assertNotEquals(lookup.getString(6506), lookup.getString(6501));
		assertNotEquals(lookup.getString(6506), lookup.getString(6508));
	}
}
