/*
 * Collects free-text feedback, puts Android release, device model and app version in front of it,
 * and hands the result to an email app through a chooser. onCreate builds the prefix and clears
 * the sent flag. The send menu item sets the flag after launching the chooser. When the user
 * returns, onResume sees the flag, clears it and opens InfoActivity.
 */
package com.MeltaBex.KidsTV;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

public class EmailSending extends Activity {

	private EditText emailBody = null;
	private Activity activity;
	/**
	 * Both values are read once, when the class loads, and are shared by every instance.
	 */
	private static String os_version = android.os.Build.VERSION.RELEASE;
	private static String device = android.os.Build.MODEL;
	private static String app_version;
	private static String message_prefix;
	/**
	 * Static, so it is shared by all instances of this screen; it is true only between launching
	 * the chooser and the next onResume.
	 */
	private static boolean isMessageAlreadySent;
	
	private static final String to_email_address = "feedback@kidstv.example";
	private static final String message_subject = "User Feedback for Kids TV";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the layout.xml as the current activity content.
		setContentView(R.layout.emailsending);
		activity = this;

		// Cleared so that the onResume which follows onCreate does not send a fresh screen
		// straight back to InfoActivity.
		isMessageAlreadySent = false;
		
		Context context = this;
		CharSequence text = "For sending email please go to menu";
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
		
		emailBody = (EditText) findViewById(R.id.emailBody);
		String vname = null;

		// If the lookup throws, vname stays null and the prefix reads "App Version : null".
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					"com.example.kidstv", 0);
			vname = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException nnf) {
			nnf.printStackTrace();
		}

		app_version = vname;

		// The send item appends the typed text to this prefix, so typing "Great app" gives "...
		// User's feedback : Great app".
		message_prefix = "General information, Android version : " + os_version
				+ " Device : " + device + " App Version : " + app_version
				+ ". User's feedback : ";
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu layout.xml; this adds items to the action bar if it
		// is present.
		getMenuInflater().inflate(R.menu.emailsending_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle menu item selection
		switch (item.getItemId()) {

		case R.id.menu_send:
			String message_content = message_prefix
					+ emailBody.getText().toString();
			Intent email = new Intent(Intent.ACTION_SEND);
			// EXTRA_EMAIL takes an array of recipients, hence the one-element array.
			email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { to_email_address });
			email.putExtra(Intent.EXTRA_SUBJECT, message_subject);
			email.putExtra(Intent.EXTRA_TEXT, message_content);

			// need this to prompts email client only
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email, "Choose an Email client"));
			// Set after the chooser starts so that the onResume run on the user's return knows to
			// leave this screen.
			isMessageAlreadySent = true;

			break;

		case R.id.menu_clear:
			emailBody.setText("");
			break;

		}

		// Returns true for every item, including ids not matched above.
		return true;
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		
		// After the email chooser returns, go back to the info screen
		if (isMessageAlreadySent){
		
			// Cleared before navigating so that a later resume does not redirect again.
			isMessageAlreadySent = false;
			Intent back_intent = new Intent(activity, InfoActivity.class);
			startActivity(back_intent);
		
		}
	}

}
