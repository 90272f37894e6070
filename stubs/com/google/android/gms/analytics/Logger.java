// Stand-in for Google Play services analytics' logger: nothing is logged through it, so the level
// it is given is not kept.
package com.google.android.gms.analytics;

public class Logger {

	public void setLogLevel(int level) {
	}
}
