// Stand-in for Google Analytics v2's Tracker, which no registry reached here serves.
// It logs what it is given with android.util.Log and sends nothing.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i(GoogleAnalytics.TAG, trackingId + " sendView " + appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(GoogleAnalytics.TAG, trackingId + " sendEvent " + category + " " + action + " " + label + " " + value);
	}
}
