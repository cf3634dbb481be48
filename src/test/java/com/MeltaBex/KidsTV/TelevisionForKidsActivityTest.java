/*
 * Clicks the launcher's two buttons and checks that TV starts VideoSelection and Info starts
 * InfoActivity.
 */
package com.MeltaBex.KidsTV;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelevisionForKidsActivityTest {

	@Test
	public void televisionOpensVideoSelectionAndInfoOpensInfoScreen() {
		Activity launcher = Robolectric.buildActivity(TelevisionForKidsActivity.class).setup().get();

		launcher.findViewById(R.id.televisionButton).performClick();
		// Taking the Intent removes it, so the next read sees only the Info click.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(VideoSelection.class.getName(), next.getComponent().getClassName());

		launcher.findViewById(R.id.InfoButton).performClick();
		next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
	}
}
