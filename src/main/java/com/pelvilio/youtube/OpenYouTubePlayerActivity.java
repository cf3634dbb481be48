/*
 * Turns an intent's ytv or ytpl URI into a playing VideoView. onCreate builds the view and starts
 * QueryYouTubeTask. In the background the task resolves a playlist to its first video id, reads
 * the video's format lines through fetchLines and picks a stream URI. Back on the UI thread,
 * onPostExecute either plays that stream or shows mError and finishes. mQueryYouTubeTask ties the
 * task to the activity's life so onDestroy can cancel it.
 */
package com.pelvilio.youtube;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video of an intent URI ytv://VIDEO_ID, or the first video of ytpl://PLAYLIST_ID. Off
 * the UI thread it asks the video host which formats it holds for the video, one
 * "format stream_url" line each, and plays the stream of the first of PREFERRED_FORMATS that it
 * offers. An error is shown to the user and the screen closes.
 */
public class OpenYouTubePlayerActivity extends Activity {

	/**
	 * Any other scheme, ytv included, is taken as a single video id.
	 */
	public static final String SCHEME_YOUTUBE_PLAYLIST = "ytpl";

	/**
	 * Both URLs end in a query parameter, so ids are appended after Uri.encode.
	 */
	static final String VIDEO_INFO_URL = "http://www.youtube.com/get_video_info?video_id=";
	static final String PLAYLIST_URL = "http://www.youtube.com/playlist?list=";

	/** 18 is MP4 at 640x360, 36 and 17 are 3GP at 320x240 and 176x144. */
	static final Format[] PREFERRED_FORMATS = { new Format(18), new Format(36), new Format(17) };

	protected VideoView mVideoView;
	/**
	 * Set once in onCreate; onDestroy relies on it being non-null.
	 */
	protected QueryYouTubeTask mQueryYouTubeTask;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mVideoView = new VideoView(this);
		mVideoView.setMediaController(new MediaController(this));
		setContentView(mVideoView);

		Uri lUri = getIntent().getData();
		YouTubeId lId = SCHEME_YOUTUBE_PLAYLIST.equals(lUri.getScheme())
				? new PlaylistId(lUri.getAuthority()) : new VideoId(lUri.getAuthority());
		// execute returns the task typed as AsyncTask, hence the cast.
		mQueryYouTubeTask = (QueryYouTubeTask) new QueryYouTubeTask().execute(lId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask never runs onPostExecute, so a destroyed activity gets no toast,
		// finish or video URI; true also asks for the worker thread to be interrupted.
		mQueryYouTubeTask.cancel(true);
	}

	/** The non-empty lines of a text answer; an answer other than 200 throws. */
	static List<String> fetchLines(String pUrl) throws IOException {
		// This call blocks on the network, so it is only called from doInBackground.
		HttpURLConnection lConnection = (HttpURLConnection) new URL(pUrl).openConnection();
		try {
			// Any status other than 200, such as a 404 for an unknown id, becomes an IOException
			// that doInBackground turns into the load error toast.
			if (lConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + lConnection.getResponseCode() + " for " + pUrl);
			}
			List<String> lLines = new ArrayList<String>();
			BufferedReader lReader = new BufferedReader(new InputStreamReader(lConnection.getInputStream(), "UTF-8"));
			for (String lLine = lReader.readLine(); lLine != null; lLine = lReader.readLine()) {
				// Blank lines are dropped and the rest trimmed, so a trailing newline adds no
				// entry; an empty body gives an empty list.
				if (lLine.trim().length() > 0) {
					lLines.add(lLine.trim());
				}
			}
			return lLines;
		} finally {
			// In finally, disconnect releases the connection on every path, including the thrown
			// IOException.
			lConnection.disconnect();
		}
	}

	class QueryYouTubeTask extends AsyncTask<YouTubeId, Void, Uri> {

		/**
		 * Read by onPostExecute only when the result is null; every path that returns null sets it
		 * first.
		 */
		String mError;

		@Override
		protected Uri doInBackground(YouTubeId... pIds) {
			try {
				// Only the first id is used; onCreate executes the task with exactly one.
				String lVideoId = pIds[0].getId();
				if (pIds[0] instanceof PlaylistId) {
					List<String> lVideoIds = fetchLines(PLAYLIST_URL + Uri.encode(lVideoId));
					if (lVideoIds.isEmpty()) {
						mError = "This playlist has no videos.";
						return null;
					}
					// Only the playlist's first line is played: a list answering v2 then v1 plays
					// v2.
					lVideoId = lVideoIds.get(0);
				}

				// Format has no hashCode, so formats are looked up in a list, by Format.equals.
				List<Format> lFormats = new ArrayList<Format>();
				List<String> lStreamUrls = new ArrayList<String>();
				for (String lLine : fetchLines(VIDEO_INFO_URL + Uri.encode(lVideoId))) {
					// A line such as "18/640x360 URL" splits into the format text and the URL, the
					// last part being taken as the URL.
					String[] lParts = lLine.split(" ");
					// Format parses the number before the first slash and throws
					// NumberFormatException on text like hd/720, which the catch below reports.
					lFormats.add(new Format(lParts[0]));
					lStreamUrls.add(lParts[lParts.length - 1]);
				}
				// Preference order decides, not answer order: with 17, 18 and 22 offered, 18 is
				// tried first and found at index 1, so that URL is played.
				for (Format lFormat : PREFERRED_FORMATS) {
					int lIndex = lFormats.indexOf(lFormat);
					if (lIndex >= 0) {
						return Uri.parse(lStreamUrls.get(lIndex));
					}
				}
				// Reached when none of 18, 36 or 17 is offered, for example a video offering only
				// 22.
				mError = "No playable format was found for this video.";
			} catch (IOException | NumberFormatException e) {
				mError = "The video could not be loaded: " + e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Uri pStreamUri) {
			// A null result always comes with mError set, which becomes the toast text before the
			// screen closes.
			if (pStreamUri == null) {
				Toast.makeText(OpenYouTubePlayerActivity.this, mError, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			mVideoView.setVideoURI(pStreamUri);
			mVideoView.start();
		}
	}

}
