/*
 * Shows an information screen whose buttons open the feedback email screen, store pages and the
 * web site, and reports views of it to Google Analytics and Flurry. onCreate obtains the tracker
 * and wires up the click listeners. onStart uses that tracker, so it relies on onCreate having run
 * first. onStart also opens analytics sessions that onStop closes. Pressing back explicitly starts
 * TelevisionForKidsActivity.
 */
package com.MeltaBex.KidsTV;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class InfoActivity extends Activity {

	Button contact_us_Btn;
	String contact_us_url = "http://kidstv.example/contact-us.php";

	Button more_great_apps_Btn;
	String more_great_apps_url = "http://store.example/apps/kidstv";

	Button our_website_Btn;
	String our_website_url = "http://kidstv.example";

	Button rate_us_Btn;
	/**
	 * A market: URI is opened by whichever installed app is registered for that scheme.
	 */
	static final String rate_us_url = "market://details?id=com.example.kidstv";

	Button WeloveyourFeedback_Btn;
	String WeloveyourFeedback_url = "http://kidstv.example/contact-us.php";

	Button MDAboutController_Btn;

	Button SSToolkit_Btn;

	Button VideoView_Btn;

	static final String more_url = "market://search?q=pub:Example Studio";


	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		// Captured by the anonymous listeners below, where "this" would refer to the listener
		// rather than the activity.
		InfoActivity activity = this;
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-00000000-0");

		contact_us_Btn = (Button) findViewById(R.id.contact_us);
		// The contact and feedback buttons both open the same EmailSending screen.
		contact_us_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(activity, EmailSending.class);
				startActivity(intent);

			}
		});

		more_great_apps_Btn = (Button) findViewById(R.id.more_great_apps);
		// Opens more_url, a store search by publisher, not more_great_apps_url.
		more_great_apps_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(more_url)));
			}
		});

		our_website_Btn = (Button) findViewById(R.id.our_website);
		our_website_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(our_website_url)));
			}
		});

		rate_us_Btn = (Button) findViewById(R.id.rate_us);
		rate_us_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(rate_us_url)));
			}
		});

		WeloveyourFeedback_Btn = (Button) findViewById(R.id.WeloveyourFeedback);
		WeloveyourFeedback_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(activity, EmailSending.class);
				startActivity(intent);

			}
		});

	}

	int i = 0;

	/**
	 * On back, starts TelevisionForKidsActivity. For every key it returns false, which reports the
	 * event as not handled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back Pressed:
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, TelevisionForKidsActivity.class);
			startActivity(intent);

		}
		return false;
	}

	@Override
	protected void onStart() {

		super.onStart();
		// EasyTracker receives this activity as its context before activityStart records the
		// start; activityStop in onStop ends the same pairing.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
		// mGaTracker is set in onCreate, which the lifecycle runs before onStart, so it is
		// non-null here.
		mGaTracker.sendView("/InfoScreen");

		// Each Flurry session opened here is ended by onEndSession in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("InfoScreen");
	}

	@Override
	protected void onStop() {

		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		FlurryAgent.onEndSession(this);
	}

}
