/*
 * Wraps the inherited banner and interstitial calls with per-network throttling kept in the shared
 * preferences file, so the same ad network is not asked again too soon. Each banner display first
 * refreshes proUser from the package name and a paid flag, then sets skip flags from stored
 * request timestamps. It passes profile values (gender, age, latitude, longitude, with empty or -1
 * defaults) to the base class and stores a new timestamp for whichever network the base class
 * reports. The skip flags are instance state read by the request methods, so a check method must
 * run before the request that uses its flag.
 */
package com.dorvolix.grannysquareplanner;

import android.content.SharedPreferences;

import com.dorvolix.advertising.AdvertisingActivity;

public class LocalAdvertisingActivity extends AdvertisingActivity{

	/**
	 * The activities shown all use this same file name, so the timestamp keys written here share
	 * one key space with the project data.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Set only by determineIfProUser and false until it first runs.
	 */
	boolean proUser;
	
	/**
	 * Each skip flag stays false until its check method runs, then keeps that value until the next
	 * check; the request methods read the flags as they stand.
	 */
	boolean skipFacebookBannerRequest = false;
	boolean skipFacebookInterstitialRequest = false;
	boolean skipAmazonBannerRequest = false;
	boolean skipGoogleBannerRequest = false;
	boolean skipFlurryBannerRequest = false;
	
	public void determineIfProUser() {
		// Mode 0 is MODE_PRIVATE, so this is the same file the other methods open.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);	
		
		// Reset first so that a non-matching package leaves the user as non-pro even if an earlier
		// call set true.
		proUser = false;
		
		String packageName = this.getPackageName();
		// The paid flag is read only when the running package is exactly this name; any other
		// package id counts as not paid.
		if (packageName.equals("com.dorvolix.grannysquareplanner")) {
			proUser = settings.getBoolean("userHasPaidForGrannySquarePlannerPro", false);		
		} 
	}
	
	
	/**
	 * Facebook, Amazon and Flurry banners are skipped until 30 s have passed since their stored
	 * request time, Google banners until 5 s have. With no stored time the default is one minute
	 * ago, so the first request is never skipped. Example: stored at 100000 ms and now at
	 * 120000 ms gives 130000, which is not below 120000, so the request is skipped.
	 */
	public void checkSkipRequestsBanner() {
		final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		long timeOfLastFacebookBannerRequest;
		timeOfLastFacebookBannerRequest = settings.getLong("timeOfLastFacebookBannerRequest",
				(System.currentTimeMillis() - 60000));
		long timeOfLastFacebookBannerRequestPlusThirtySeconds =
				timeOfLastFacebookBannerRequest + (1000 * 30);
		if ( timeOfLastFacebookBannerRequestPlusThirtySeconds  
				< System.currentTimeMillis() ) {
			skipFacebookBannerRequest = false;
		} else {
			skipFacebookBannerRequest = true;
		}
		
		long timeOfLastAmazonBannerRequest;
		timeOfLastAmazonBannerRequest = settings.getLong("timeOfLastAmazonBannerRequest",
				(System.currentTimeMillis() - 60000));
		long timeOfLastAmazonBannerRequestPlusThirtySeconds =
				timeOfLastAmazonBannerRequest + (1000 * 30);
		if ( timeOfLastAmazonBannerRequestPlusThirtySeconds  
				< System.currentTimeMillis() ) {
			skipAmazonBannerRequest = false;
		} else {
			skipAmazonBannerRequest = true;
		}
		
		long timeOfLastGoogleBannerRequest;
		timeOfLastGoogleBannerRequest = settings.getLong("timeOfLastGoogleBannerRequest",
				(System.currentTimeMillis() - 60000));
		long timeOfLastGoogleBannerRequestPlusFiveSeconds =
				timeOfLastGoogleBannerRequest + (1000 * 5);
		if ( timeOfLastGoogleBannerRequestPlusFiveSeconds  
				< System.currentTimeMillis() ) {
			skipGoogleBannerRequest = false;
		} else {
			skipGoogleBannerRequest = true;
		}
		
		long timeOfLastFlurryBannerRequest;
		timeOfLastFlurryBannerRequest = settings.getLong("timeOfLastFlurryBannerRequest",
				(System.currentTimeMillis() - 60000));
		long timeOfLastFlurryBannerRequestPlusThirtySeconds =
				timeOfLastFlurryBannerRequest + (1000 * 30);
		if ( timeOfLastFlurryBannerRequestPlusThirtySeconds  
				< System.currentTimeMillis() ) {
			skipFlurryBannerRequest = false;
		} else {
			skipFlurryBannerRequest = true;
		}
		
		// Nothing is put on this editor; banner timestamps are written only by
		// displayLocalBannerAd after a network reports that it served.
		editor.commit();
	}
	
	
	/**
	 * Uses a 20 s window for the Facebook interstitial and, unlike the banner check, stores the
	 * current time as soon as a request is allowed, so the window restarts at check time, not when
	 * an ad shows. Example: a check at 0 ms is allowed and stored; one at 15000 ms compares 20000
	 * with 15000 and sets the skip flag; one at 25000 ms is allowed again.
	 */
	public void checkSkipRequestsInterstitial() {
		final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
						
		long timeOfLastFacebookInterstitialRequest;
		timeOfLastFacebookInterstitialRequest = settings.getLong("timeOfLastFacebookInterstitialRequest",
				(System.currentTimeMillis() - 60000));
		long timeOfLastFacebookInterstitialRequestPlusTwentySeconds =
				timeOfLastFacebookInterstitialRequest + (1000 * 20);
		if ( timeOfLastFacebookInterstitialRequestPlusTwentySeconds  
				< System.currentTimeMillis() ) {
			skipFacebookInterstitialRequest = false;
		} else {
			skipFacebookInterstitialRequest = true;
		}
		if (skipFacebookInterstitialRequest == false) {
			editor.putLong("timeOfLastFacebookInterstitialRequest",
					System.currentTimeMillis());
		}

		editor.commit();
	}


	/**
	 * Refreshes proUser and the banner skip flags before asking the base class for a banner, so
	 * both reflect the current preferences rather than the previous call.
	 */
	public void displayLocalBannerAd() {
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		

		determineIfProUser();
		checkSkipRequestsBanner();
		
		String adNetworkAdDisplayed = displayBannerAd(getPackageName(),
				proUser, getString(R.string.smaato_mode_test_or_prod), R.id.adPlaceholder,
			settings.getString("gender", ""),
					settings.getInt("age", -1),
					settings.getFloat("usersLatitude", -1),
					settings.getFloat("usersLongitude", -1),
				false, skipFacebookBannerRequest, skipAmazonBannerRequest, skipGoogleBannerRequest, skipFlurryBannerRequest);
		
		// A timestamp is saved only when the returned name is exactly "facebook", "amazon",
		// "google" or "flurry"; for any other value nothing is saved, and a network that did not
		// serve keeps its old time.
		if (adNetworkAdDisplayed.equals("facebook")) {
			editor.putLong("timeOfLastFacebookBannerRequest", System.currentTimeMillis());
		}
		if (adNetworkAdDisplayed.equals("amazon")) {
			editor.putLong("timeOfLastAmazonBannerRequest", System.currentTimeMillis());
		}
		if (adNetworkAdDisplayed.equals("google")) {
			editor.putLong("timeOfLastGoogleBannerRequest", System.currentTimeMillis());
		}

		if (adNetworkAdDisplayed.equals("flurry")) {
			editor.putLong("timeOfLastFlurryBannerRequest", System.currentTimeMillis());
		}
		
		editor.commit();
	}
	/**
	 * Passes a fixed package string instead of getPackageName, does not run
	 * checkSkipRequestsBanner and stores no timestamp, so it reuses whatever skip flags the last
	 * check left, or all false if none has run.
	 */
	public void displayLocalBannerAdSpecial() {

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		determineIfProUser();
		displayBannerAd("sampledeveloper.pickacolornightlightfreeSPECIAL",
				proUser, getString(R.string.smaato_mode_test_or_prod), R.id.adPlaceholder,
				settings.getString("gender", ""),
				settings.getInt("age", -1),
				settings.getFloat("usersLatitude", -1), 
				settings.getFloat("usersLongitude", -1), 
				false, skipFacebookBannerRequest, skipAmazonBannerRequest, skipGoogleBannerRequest, skipFlurryBannerRequest);
	}

	/**
	 * Reads skipFacebookInterstitialRequest as last set by checkSkipRequestsInterstitial, so that
	 * check should run first; proUser and location are not passed on this path.
	 */
	public void requestLocalInterstitialAd() {

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		requestInterstitialAd(this.getPackageName(),
				settings.getString("gender", ""), settings.getInt("age", -1),
				false, skipFacebookInterstitialRequest);

	}

	
	
}
