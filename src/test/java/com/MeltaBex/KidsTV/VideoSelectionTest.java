/*
 * Tests VideoSelection's thumbnail grid, built from TelevisionForKidsActivity's static arrays,
 * which open replaces before each activity is set up. The grid is a ScrollView holding one
 * LinearLayout of title TextViews, each followed by its thumbnail rows, whose width depends on
 * screen size. Thumbnails come from YouTubeStandIn acting as the HTTP proxy. Network state is set
 * through ShadowConnectivityManager: Wi-Fi is connected before setup and cut afterwards for the
 * offline case. VideoSelection's static imageViewList and hashListById are read by index.
 */
package com.MeltaBex.KidsTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvilio.youtube.OpenYouTubePlayerActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSelectionTest {

	/**
	 * Only the thumbnail test starts a server; in the other tests this stays null.
	 */
	private HttpServer youTube;

	@After
	public void stopYouTube() {
		// stopProxy also clears the proxy properties, so a later test's HTTP calls are not sent to
		// a stopped port.
		if (youTube != null) {
			YouTubeStandIn.stopProxy(youTube);
		}
	}

	/** Robolectric's networks lack the type names that a device gives: these have them. */
	static void setNetworks(Context activity, boolean wifiConnected) {
		// Wi-Fi follows wifiConnected and mobile is always disconnected, so being online here
		// always means being on Wi-Fi.
		ShadowConnectivityManager networks = shadowOf(
				(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", wifiConnected));
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
	}

	private static NetworkInfo network(int type, String name, boolean connected) {
		// The arguments are the state, type, subtype 0, available, and connected.
		NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		// ShadowNetworkInfo takes no type name, so NetworkInfo's private mTypeName is set by
		// reflection.
		ReflectionHelpers.setField(network, "mTypeName", name);
		return network;
	}

	/** Sets the activity up as Android does, on Wi-Fi. */
	static <T extends Activity> T setUpOnWifi(ActivityController<T> controller) {
		// Networks go on the controller's activity before setup, so they are in place when
		// onCreate runs.
		setNetworks(controller.get(), true);
		return controller.setup().get();
	}

	private static VideoSelection open(String[] titles, String[][] hashes) {
		// All three static fields are replaced together so the size matches the arrays.
		TelevisionForKidsActivity.list_size = titles.length;
		TelevisionForKidsActivity.videoTitleArray = titles;
		TelevisionForKidsActivity.videoHashArray = hashes;
		return setUpOnWifi(Robolectric.buildActivity(VideoSelection.class));
	}

	private static LinearLayout rows(VideoSelection selection) {
		// The ScrollView's only child is the LinearLayout holding the titles and rows.
		return (LinearLayout) ((ScrollView) selection.findViewById(R.id.scrollView1)).getChildAt(0);
	}

	@Test
	public void headersAndRowsFollowTheVideoList() {
		// Trace: First gets a header and rows a1-a3 and a4, three per phone row. The title
		// no_images_for_this_title gets no header or row, and its x1 is not listed. Second's row
		// skips the null and stops at end_of_row before b3, giving b1 and b2. That makes five
		// children in all.
		VideoSelection selection = open(new String[] { "First", "no_images_for_this_title", "Second" },
				new String[][] { { "a1", "a2", "a3", "a4" }, { "x1" }, { "b1", null, "b2", "end_of_row", "b3" } });

		LinearLayout rows = rows(selection);
		assertEquals(5, rows.getChildCount());
		// Titles are shown with two leading spaces.
		assertEquals("  First", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals(3, ((LinearLayout) rows.getChildAt(1)).getChildCount());
		assertEquals(1, ((LinearLayout) rows.getChildAt(2)).getChildCount());
		assertEquals("  Second", ((TextView) rows.getChildAt(3)).getText().toString());
		assertEquals(2, ((LinearLayout) rows.getChildAt(4)).getChildCount());
		// Only ids that got a thumbnail are listed, in grid order.
		assertEquals(Arrays.asList("a1", "a2", "a3", "a4", "b1", "b2"), VideoSelection.hashListById);
	}

	@Test
	public void aTabletRowHoldsSeven() {
		// With the xlarge qualifier a row takes seven thumbnails, so eight ids give rows of 7 and
		// 1.
		RuntimeEnvironment.setQualifiers("xlarge");
		VideoSelection selection = open(new String[] { "First" },
				new String[][] { { "a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8" } });

		LinearLayout rows = rows(selection);
		assertEquals(7, ((LinearLayout) rows.getChildAt(1)).getChildCount());
		assertEquals(1, ((LinearLayout) rows.getChildAt(2)).getChildCount());
	}

	@Test
	public void thumbnailsArriveInOrderAndATapPlaysThatVideo() throws Exception {
		// Each id gets a folder; a2 has none, so the request for its thumbnail gets a 404.
		Path folder = Files.createTempDirectory("youtube");
		thumbnail(folder, "a1", java.awt.Color.RED);
		thumbnail(folder, "a3", java.awt.Color.BLUE);
		youTube = YouTubeStandIn.startAsProxy(folder);

		VideoSelection selection = open(new String[] { "First" }, new String[][] { { "a1", "a2", "a3" } });
		// Waits for all thumbnails, then idles so the updates posted to the ImageViews have run.
		selection.bitMapTask_ref.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		ImageView first = VideoSelection.imageViewList.get(0);
		ImageView missing = VideoSelection.imageViewList.get(1);
		ImageView third = VideoSelection.imageViewList.get(2);
		// Pixel (5, 5) lies inside the solid fill, so the colour shows which image reached which
		// view.
		assertEquals(Color.RED, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(5, 5));
		assertEquals(Color.BLUE, ((BitmapDrawable) third.getDrawable()).getBitmap().getPixel(5, 5));
		// A thumbnail that failed to load is left transparent and not clickable.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) missing.getBackground()).getColor());
		assertFalse(missing.isClickable());

		third.performClick();
		Intent player = shadowOf(selection).getNextStartedActivity();
		assertEquals(OpenYouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
		// The player gets the tapped view's id as a ytv URI: the third view gives a3.
		assertEquals("ytv://a3", player.getDataString());
	}

	private static void thumbnail(Path folder, String id, java.awt.Color color) throws Exception {
		// 120x90, filled entirely in one colour.
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(color);
		graphics.fillRect(0, 0, 120, 90);
		File dir = Files.createDirectories(folder.resolve(id)).toFile();
		ImageIO.write(image, "png", new File(dir, "1.jpg")); // exact colours; decoders go by content
	}

	@Test
	public void anOfflineTapShowsTheDialogAndCloseOpensTheLauncher() {
		VideoSelection selection = open(new String[] { "First" }, new String[][] { { "a1" } });
		// The network is cut after setup, so only the tap sees the offline state.
		setNetworks(selection, false);

		VideoSelection.imageViewList.get(0).performClick();
		assertTrue(selection.internet_failure_alert.isShowing());
		// While offline, the tap shows the alert and starts no activity.
		assertEquals(null, shadowOf(selection).getNextStartedActivity());

		// The dialog runs its button handler from a posted message, hence the idle before the
		// launcher Intent is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TelevisionForKidsActivity.class.getName(),
				shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
	}
}
