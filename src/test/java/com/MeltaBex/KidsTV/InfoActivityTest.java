/*
 * Checks InfoActivity's buttons, its back key and the analytics calls it makes, reading started
 * Intents and the log through Robolectric's shadows. Two feedback buttons open EmailSending and
 * three open ACTION_VIEW Intents for store and web pages. Back opens the launcher. The screen's
 * start and stop show up in ShadowLog, written by the logging analytics classes.
 */
package com.MeltaBex.KidsTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	/**
	 * getNextStartedActivity removes the Intent it returns, so each click is checked on its own.
	 */
	private static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * A link button must give ACTION_VIEW with exactly this URI string; market URIs are store
	 * pages.
	 */
	private static void assertOpens(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void buttonsOpenTheFeedbackFormAndTheirPages() {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();

		assertEquals(EmailSending.class.getName(), click(info, R.id.contact_us).getComponent().getClassName());
		assertEquals(EmailSending.class.getName(), click(info, R.id.WeloveyourFeedback).getComponent().getClassName());
		assertOpens("market://search?q=pub:Example Studio", click(info, R.id.more_great_apps));
		assertOpens("http://kidstv.example", click(info, R.id.our_website));
		assertOpens("market://details?id=com.example.kidstv", click(info, R.id.rate_us));
	}

	@Test
	public void backOpensTheLauncher() {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();

		// Only ACTION_DOWN is sent, so the launcher must be started on the press itself.
		info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(TelevisionForKidsActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theScreenReportsItsStartAndStop() {
		ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
		// stop runs onStop, where the tracker stop and the end of the session are expected.
		info.stop();

		// ShadowLog gathers android.util.Log output, where FlurryAgent, EasyTracker and Tracker
		// log each call; contains ignores the tags and the tracking id that Tracker puts first.
		String logs = ShadowLog.getLogs().toString();
		assertTrue(logs, logs.contains("sendView /InfoScreen"));
		assertTrue(logs, logs.contains("onStartSession InfoActivity"));
		assertTrue(logs, logs.contains("logEvent InfoScreen"));
		assertTrue(logs, logs.contains("EasyTracker activityStop InfoActivity"));
		assertTrue(logs, logs.contains("onEndSession InfoActivity"));
	}
}
