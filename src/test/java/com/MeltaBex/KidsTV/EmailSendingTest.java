/*
 * Checks the EmailSending feedback form under Robolectric. The send menu item must wrap an
 * ACTION_SEND email in a chooser, with the typed body at the end of a text that starts with device
 * and app details, and the clear item must empty the field. After a send, pausing and resuming the
 * form must start InfoActivity.
 */
package com.MeltaBex.KidsTV;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class EmailSendingTest {

	@Test
	public void sendOffersTheEmailAndTheReturnOpensTheInfoScreen() {
		// setup runs create through resume, so the views and menu exist before the test touches
		// them.
		ActivityController<EmailSending> controller = Robolectric.buildActivity(EmailSending.class).setup();
		EmailSending form = controller.get();
		((EditText) form.findViewById(R.id.emailBody)).setText("Great app");

		// clickMenuItem returns whether the activity handled the item.
		assertTrue(shadowOf(form).clickMenuItem(R.id.menu_send));
		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email itself travels inside the chooser as its EXTRA_INTENT extra.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[] { "feedback@kidstv.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("User Feedback for Kids TV", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = email.getStringExtra(Intent.EXTRA_TEXT);
		// The Android version is that of Robolectric's emulated SDK, so the expected prefix is
		// built from Build.VERSION.RELEASE rather than a fixed string.
		assertTrue(text, text.startsWith("General information, Android version : " + Build.VERSION.RELEASE));
		// The ending fixes the app version and puts the typed body last.
		assertTrue(text, text.endsWith(" App Version : 1.0. User's feedback : Great app"));

		// Pause then resume imitates leaving for the chooser and coming back; the chooser Intent
		// was already taken, so the next started Intent is the info screen.
		controller.pause().resume();
		assertEquals(InfoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMenuHoldsSendAndClearAndClearEmptiesTheField() {
		EmailSending form = Robolectric.buildActivity(EmailSending.class).setup().get();
		EditText body = form.findViewById(R.id.emailBody);
		body.setText("Great app");

		// A RoboMenu is filled directly through onCreateOptionsMenu so the inflated titles can be
		// checked.
		Menu menu = new RoboMenu(form);
		assertTrue(form.onCreateOptionsMenu(menu));
		assertEquals("Send", menu.findItem(R.id.menu_send).getTitle());
		assertEquals("Clear", menu.findItem(R.id.menu_clear).getTitle());
		assertTrue(shadowOf(form).clickMenuItem(R.id.menu_clear));
		assertEquals("", body.getText().toString());
	}
}
