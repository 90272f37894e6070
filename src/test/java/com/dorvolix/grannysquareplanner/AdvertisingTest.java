/*
 * Drives MainActivity under Robolectric and checks how it spreads banner requests over four ad
 * networks and throttles interstitial requests, judged only by the request timestamps it writes to
 * the app's preferences. Stamps are backdated by hand so that a network's wait window can be shown
 * still closed or already open without real waiting.
 */
package com.dorvolix.grannysquareplanner;

import static com.dorvolix.grannysquareplanner.Pages.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {

	private static final String[] NETWORKS = { "Facebook", "Amazon", "Google", "Flurry" };

	private static long stamp(String network) {
		// A network that was never asked reads 0, which fails every later check against start.
		return prefs().getLong("timeOfLast" + network + "BannerRequest", 0);
	}

	@Test
	public void eachShownNetworkWaitsOutItsWindowWhileTheNextIsAsked() {
		long start = System.currentTimeMillis();
		MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(stamp("Facebook") >= start);
		assertFalse(prefs().contains("timeOfLastAmazonBannerRequest"));
		// Each further display finds the networks already stamped still inside their windows, so
		// the next one in order is asked; three calls after setup leave all four stamped.
		page.displayLocalBannerAd();
		page.displayLocalBannerAd();
		page.displayLocalBannerAd();
		for (String network : NETWORKS) {
			assertTrue(network, stamp(network) >= start);
		}

		long now = System.currentTimeMillis();
		// Facebook, 25 s old, is expected to still be waiting while Google, 6 s old, is open
		// again; Amazon and Flurry were stamped moments ago, so Google is the network asked.
		prefs().edit().putLong("timeOfLastFacebookBannerRequest", now - 25000)
				.putLong("timeOfLastGoogleBannerRequest", now - 6000).commit();
		page.displayLocalBannerAd();
		assertEquals(now - 25000, stamp("Facebook"));
		assertTrue(stamp("Google") >= now);

		// At 31 s Facebook's window has passed and, being first in order, it is asked and
		// restamped.
		prefs().edit().putLong("timeOfLastFacebookBannerRequest", now - 31000).commit();
		page.displayLocalBannerAd();
		assertTrue(stamp("Facebook") >= now);
	}

	@Test
	public void proUserGetsNoBanner() {
		prefs().edit().putBoolean("userHasPaidForGrannySquarePlannerPro", true).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		for (String network : NETWORKS) {
			assertFalse(prefs().contains("timeOfLast" + network + "BannerRequest"));
		}
	}

	@Test
	public void interstitialWindowIsStampedOnlyWhenOpen() {
		long start = System.currentTimeMillis();
		MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
		page.checkSkipRequestsInterstitial();
		assertFalse(page.skipFacebookInterstitialRequest);
		long first = prefs().getLong("timeOfLastFacebookInterstitialRequest", 0);
		assertTrue(first >= start);

		long now = System.currentTimeMillis();
		prefs().edit().putLong("timeOfLastFacebookInterstitialRequest", now - 15000).commit();
		// At 15 s the interstitial window is still closed, so the skip flag is set and the stamp
		// kept; at 21 s it is open again and the stamp is renewed.
		page.checkSkipRequestsInterstitial();
		assertTrue(page.skipFacebookInterstitialRequest);
		assertEquals(now - 15000, prefs().getLong("timeOfLastFacebookInterstitialRequest", 0));

		prefs().edit().putLong("timeOfLastFacebookInterstitialRequest", now - 21000).commit();
		page.checkSkipRequestsInterstitial();
		assertTrue(prefs().getLong("timeOfLastFacebookInterstitialRequest", 0) >= now);
	}
}
