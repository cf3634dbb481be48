/*
 * Runs OpenYouTubePlayerActivity against YouTubeStandIn, serving a temp folder that is set up
 * fresh for each test and stopped after it. v1 offers formats 17, 18 and 22, v2 only 36, hd only
 * 22, and playlist p1 lists v2 then v1. Each test therefore exercises one branch of format choice
 * or failure. play waits for the query task and idles the main looper so onPostExecute has run
 * before the assertions.
 */
package com.pelvilio.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class OpenYouTubePlayerActivityTest {

	private HttpServer youTube;

	@Before
	public void startYouTube() throws Exception {
		Path folder = Files.createTempDirectory("youtube");
		// Only the file names matter, for example 18_640x360.mp4 is listed as format 18/640x360;
		// the three bytes are just content to serve.
		stream(folder, "v1", "17_176x144.3gp", "18_640x360.mp4", "22_1280x720.mp4");
		stream(folder, "v2", "36_320x240.3gp");
		stream(folder, "hd", "22_1280x720.mp4");
		Files.createDirectories(folder.resolve("playlists"));
		// One id per line with v2 first, so playing p1 plays v2.
		Files.write(folder.resolve("playlists/p1.txt"), "v2\nv1\n".getBytes());
		youTube = YouTubeStandIn.startAsProxy(folder);
	}

	private static void stream(Path folder, String id, String... files) throws Exception {
		Files.createDirectories(folder.resolve(id));
		for (String file : files) {
			Files.write(folder.resolve(id).resolve(file), new byte[] { 1, 2, 3 });
		}
	}

	@After
	public void stopYouTube() {
		YouTubeStandIn.stopProxy(youTube);
	}

	private static OpenYouTubePlayerActivity play(String uri) throws Exception {
		// The Intent has no action, only the ytv or ytpl data URI the activity reads.
		OpenYouTubePlayerActivity player = Robolectric.buildActivity(OpenYouTubePlayerActivity.class,
				new Intent(null, Uri.parse(uri))).setup().get();
		// get waits up to 20 seconds for doInBackground; onPostExecute is then queued on the main
		// looper, which idle runs.
		player.mQueryYouTubeTask.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	@Test
	public void aVideoIdPlaysTheStreamOfThePreferredFormat() throws Exception {
		ShadowVideoView video = shadowOf(play("ytv://v1").mVideoView);
		// 18 is first in preference and beats 17 and 22; the host in the URL is the one the
		// proxied request named.
		assertEquals("http://www.youtube.com/videoplayback/v1/18_640x360.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void aPlaylistIdPlaysItsFirstVideo() throws Exception {
		ShadowVideoView video = shadowOf(play("ytpl://p1").mVideoView);
		// p1's first id is v2, whose only format, 36, is the second preference.
		assertEquals("http://www.youtube.com/videoplayback/v2/36_320x240.3gp", video.getVideoURIString());
	}

	@Test
	public void anUnknownIdOrNoPlayableFormatShowsAnErrorAndCloses() throws Exception {
		// unknown has no folder, so get_video_info answers 404, fetchLines throws and the load
		// error is shown.
		OpenYouTubePlayerActivity player = play("ytv://unknown");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The video could not be loaded"));
		assertTrue(player.isFinishing());

		// hd offers only 22, which is not among the preferred formats.
		player = play("ytv://hd");
		assertEquals("No playable format was found for this video.", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}
}
