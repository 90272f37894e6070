// Stand-in for the maker's ad library, which is not to be had: it shows no ad and calls no
// network. It only reports which network would have shown a banner, so that the callers' per-network
// timing runs as written.
package com.dorvolix.advertising;

import android.app.Activity;

public class AdvertisingActivity extends Activity {

	/**
	 * Returns the network whose banner was shown: "" for a pro user, else the first of facebook,
	 * amazon, google and flurry whose skip flag is false, else "".
	 */
	public String displayBannerAd(String packageName, boolean proUser, String smaatoMode,
			int adPlaceholderId, String gender, int age, float latitude, float longitude,
			boolean option, boolean skipFacebook, boolean skipAmazon, boolean skipGoogle,
			boolean skipFlurry) {
		if (proUser) {
			return "";
		}
		if (!skipFacebook) {
			return "facebook";
		}
		if (!skipAmazon) {
			return "amazon";
		}
		if (!skipGoogle) {
			return "google";
		}
		if (!skipFlurry) {
			return "flurry";
		}
		return "";
	}

	/** Shows no interstitial. */
	public void requestInterstitialAd(String packageName, String gender, int age,
			boolean option, boolean skipFacebook) {
	}
}
