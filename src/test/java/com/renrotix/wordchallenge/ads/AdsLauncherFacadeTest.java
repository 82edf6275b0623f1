package com.renrotix.wordchallenge.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renrotix.wordchallenge.FreeToPlayWordPuzzle;
import com.renrotix.wordchallenge.PremiumWordPuzzle;
import com.renrotix.wordchallenge.platform.AdsLauncher;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.AppVersion;

@RunWith(RobolectricTestRunner.class)
public class AdsLauncherFacadeTest {

	private final StringBuilder shown = new StringBuilder();
	private final AppInfo free = new FreeToPlayWordPuzzle("free", AppVersion.FREE_PUZZLE_DE);

	private AdsLauncher launcher(final String name, final boolean available) {
		return new AdsLauncher() {
			public boolean isAvailable() {
				return available;
			}

			public void showFullscreenAd(AppInfo appParameters) {
				shown.append(name);
			}
		};
	}

	@Test
	public void rotatesOverTheAvailableLaunchers() {
		AdsLauncherFacade facade = new AdsLauncherFacade();
		facade.showFullscreenAd(free);
		facade.addAdsLauncher(launcher("a", true));
		facade.addAdsLauncher(launcher("b", false));
		facade.addAdsLauncher(launcher("c", true));
		for (int i = 0; i < 4; i++) {
			facade.showFullscreenAd(free);
		}
		assertEquals("acac", shown.toString());
		facade.showFullscreenAd(new PremiumWordPuzzle("pro", AppVersion.PRO_PUZZLE_DE));
		assertEquals("acac", shown.toString());
	}

	@Test
	public void fallsBackToTheNextInTurnWhenNoneIsAvailable() {
		AdsLauncherFacade facade = new AdsLauncherFacade();
		facade.addAdsLauncher(launcher("a", false));
		facade.addAdsLauncher(launcher("b", false));
		facade.showFullscreenAd(free);
		facade.showFullscreenAd(free);
		assertEquals("ab", shown.toString());
	}
}
