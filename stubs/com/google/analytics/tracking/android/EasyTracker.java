// Stand-in for Google Analytics v2's EasyTracker, which no registry reached here serves.
// It logs what it is given with android.util.Log and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	/**
	 * Only logs; the real setContext loads tracker settings from the context's resources.
	 */
	public void setContext(Context context) {
		Log.i(GoogleAnalytics.TAG, "EasyTracker setContext " + context.getClass().getSimpleName());
	}

	public void activityStart(Activity activity) {
		Log.i(GoogleAnalytics.TAG, "EasyTracker activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(GoogleAnalytics.TAG, "EasyTracker activityStop " + activity.getClass().getSimpleName());
	}
}
