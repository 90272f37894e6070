// Stand-in for Google Play services analytics' logger: it keeps the level it is given.
package com.google.android.gms.analytics;

public class Logger {

	private int logLevel;

	public void setLogLevel(int level) {
		logLevel = level;
	}
}
