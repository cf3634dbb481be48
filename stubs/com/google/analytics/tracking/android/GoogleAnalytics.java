// Stand-in for Google Analytics v2's GoogleAnalytics, which no registry reached here serves.
// It logs what it is given with android.util.Log and sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	static final String TAG = "GoogleAnalytics";

	private static GoogleAnalytics instance;

	/**
	 * Ignores the context, which the real getInstance keeps.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker getTracker(String trackingId) {
		Log.i(TAG, "getTracker " + trackingId);
		return new Tracker(trackingId);
	}
}
