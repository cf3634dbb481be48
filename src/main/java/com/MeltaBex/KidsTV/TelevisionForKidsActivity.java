/*
 * Launcher activity whose two buttons each start another screen, while its static fields hold the
 * shared, mutable video list that tests reassign together before building screens.
 */
package com.MeltaBex.KidsTV;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen. It holds the app's video list, a title per row and a row of YouTube video ids
 * per title, which VideoSelection reads. A row shorter than the array ends with "end_of_row".
 */
public class TelevisionForKidsActivity extends Activity {

	/**
	 * Number of titles; kept equal to the length of videoTitleArray and of videoHashArray (3
	 * here), and VideoSelectionTest sets all three together.
	 */
	static int list_size = 3;

	static String[] videoTitleArray = { "Cartoons", "Songs", "Animals" };

	/**
	 * Row i holds the ids for title i. In the last row the end_of_row marker comes before the
	 * null, so the null only pads the row to four.
	 */
	static String[][] videoHashArray = {
			{ "kidstv_0001", "kidstv_0002", "kidstv_0003", "kidstv_0004" },
			{ "kidstv_0005", "kidstv_0006", "kidstv_0007", "end_of_row" },
			{ "kidstv_0008", "kidstv_0009", "end_of_row", null } };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The listeners are anonymous classes, so this Activity reference is captured as the
		// Intent's context.
		final Activity activity = this;

		findViewById(R.id.televisionButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(activity, VideoSelection.class));
			}
		});

		findViewById(R.id.InfoButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(activity, InfoActivity.class));
			}
		});
	}

}
