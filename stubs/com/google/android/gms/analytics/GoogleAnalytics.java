// Stand-in for Google Play services analytics, which is served only from Google's Maven: it sends
// nothing; its trackers log each hit with android.util.Log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private final Logger logger = new Logger();

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
