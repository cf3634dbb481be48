/*
 * Drives the app end to end under Robolectric. The launch intent is resolved from the package
 * manager, so the activity built first is the one the manifest names. Each later screen is built
 * from the Intent the previous one started. Each background AsyncTask is awaited with a 60-second
 * limit, and the main looper is then idled because the tasks post their results there. show prints
 * the visible view tree and renders it to a PNG, and print walks that tree depth-first.
 */
package com.MeltaBex.KidsTV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvilio.youtube.OpenYouTubePlayerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.YouTubeStandIn;

/**
 * The start command, not a test (mvn test -Dtest=AppStart): with the YouTube stand-in serving
 * stubs/youtube-sample, it launches the app's launcher activity as Android does, under
 * Robolectric, then taps TV and the first thumbnail. Each screen is printed and left as a PNG in
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// startAsProxy sets the JVM's http proxy properties, so the app's YouTube URLs reach the
		// local server; finally always stops it and clears them.
		HttpServer youTube = YouTubeStandIn.startAsProxy(Paths.get("stubs/youtube-sample"));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The launcher class is looked up by name from the intent's component rather than
			// fixed in code, and must be an Activity.
			Activity launcher = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			show(launcher, "launcher");

			// performClick only records the Intent; getNextStartedActivity hands it over and the
			// next activity is built from it.
			launcher.findViewById(R.id.televisionButton).performClick();
			// setUpOnWifi installs a connected Wi-Fi network before the activity is created, then
			// runs setup.
			VideoSelection selection = VideoSelectionTest.setUpOnWifi(
					Robolectric.buildActivity(VideoSelection.class, shadowOf(launcher).getNextStartedActivity()));
			// Waits for the thumbnail task; get rethrows a failure from it and gives up after 60
			// seconds.
			selection.bitMapTask_ref.get(60, TimeUnit.SECONDS);
			show(selection, "videoselection");

			// Taps the first thumbnail, the one for the first id in the list.
			VideoSelection.imageViewList.get(0).performClick();
			Intent play = shadowOf(selection).getNextStartedActivity();
			// Both mQueryYouTubeTask and mVideoView are protected members of a class in another
			// package, so they are read by reflection.
			OpenYouTubePlayerActivity player = Robolectric.buildActivity(OpenYouTubePlayerActivity.class, play).setup().get();
			((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(player, "mQueryYouTubeTask")).get(60, TimeUnit.SECONDS);
			// onPostExecute is posted to the main looper, so idling it lets the stream be set on
			// the VideoView before its URI is printed.
			shadowOf(Looper.getMainLooper()).idle();
			VideoView video = ReflectionHelpers.getField(player, "mVideoView");
			System.out.println("== player for " + play.getDataString() + " plays " + shadowOf(video).getVideoURIString());
		} finally {
			YouTubeStandIn.stopProxy(youTube);
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		// Idling first lets posted work run before the tree is read and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + name + " screen (" + activity.getClass().getName() + ")");
		print(screen, "  ");
		// The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
		// paint real pixels; a zero width or height would make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so the PNG lands in the project's target
		// folder when Maven runs from the project root.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: target/" + name + ".png");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews and print with their label; a TextView with empty text prints
		// nothing, since it can never pass the ImageView check.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView) {
			System.out.println(indent + "ImageView " + view.getWidth() + "x" + view.getHeight());
		}
		// Children keep the same indent, so the listing is flat, in child order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
