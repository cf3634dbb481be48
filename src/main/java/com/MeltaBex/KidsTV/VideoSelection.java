/*
 * Builds a scrolling screen of video thumbnails grouped under titles, reading the static arrays
 * list_size, videoTitleArray and videoHashArray held by TelevisionForKidsActivity. onCreate lays
 * out one title per row and wraps placeholder ImageViews into horizontal rows of IMAGES_IN_ROW.
 * Each view's id is its index in hashListById, and each view is appended to imageViewList.
 * BitMapTask then walks the same arrays in the same order on a background thread, downloading and
 * resizing each thumbnail, and onProgressUpdate matches the nth published bitmap with the nth
 * view, so both loops must skip exactly the same entries. Tapping a thumbnail logs analytics
 * events and, when a network is connected, opens the player with the video's hash.
 */
package com.MeltaBex.KidsTV;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.pelvilio.youtube.OpenYouTubePlayerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class VideoSelection extends Activity{
	
	/**
	 * Index i holds the hash of the ImageView whose id is i; it is static and rebuilt on every
	 * onCreate.
	 */
	static List<String> hashListById;
	/**
	 * Thumbnail views in creation order; BitMapTask fills them strictly by position.
	 */
	static List<ImageView> imageViewList;
	/**
	 * Set in onCreate before any layout; used both for the view size and for the bitmap size.
	 */
	int IMAGES_IN_ROW;
	static boolean userIsConnectedToInternet;
	SharedPreferences userDetails;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	TimerTask doAsynchronousTask_BitMap;
	BitMapTask bitMapTask_ref;
	Button television_Btn;
	View v;
	ScrollView sv;
	LinearLayout ll;
	LinearLayout ll_h;
	/**
	 * Loop counters shared by onCreate and BitMapTask.doInBackground; the task starts only after
	 * the layout loop has finished and reuses them.
	 */
	int row_index;
	int video_index;
	/**
	 * Screen width in pixels, read once in onCreate.
	 */
	int width;
	static int null_bitmap_amount;
	
	/**
	 * Built once in onCreate and reused for every offline tap.
	 */
	AlertDialog internet_failure_alert;
	AlertDialog.Builder internet_failure_builder;

	/**
	 * Returns true when at least one network whose type name is WIFI or MOBILE (any case) is
	 * connected, so having just one of them is enough; networks with other type names are not
	 * counted.
	 */
	private boolean areWifiAndMobileNetAvailable() {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;

	}
	
	private void showInternetFailureDialogOnScreen () {
		// The check keeps repeated offline taps from re-showing a dialog that is already open.
		if(!internet_failure_alert.isShowing()) {
			internet_failure_alert.show();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoselection);
		
		// Large and extra-large screens get 7 thumbnails per row, all others 3.
		if( isTablet (this)) {										// check if this is a tablet
			Log.d("LOG", "isTablet(this) returns TRUE!!!! @#@  ");
			IMAGES_IN_ROW = 7;										// sets the number of images in a row according to the device (tablet or mobile)
		}
		else {
			Log.d("LOG", "isTablet(this) returns FALSE!!!! @#@  ");
			IMAGES_IN_ROW = 3;										// sets the number of images in a row according to the device (tablet or mobile)
		}
		imageViewList = new ArrayList<ImageView>();
		bitMapTask_ref = new BitMapTask();
		hashListById = new ArrayList<String>();
		
		// Incremented before each use, so the first id is 0 and location always equals
		// hashListById's size minus one.
		int location = -1;
		
		 DisplayMetrics metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 width = metrics.widthPixels;  								// sets the width of the screen
		 
		 mGaInstance = GoogleAnalytics.getInstance(this);
		 mGaTracker = mGaInstance.getTracker("UA-00000000-0");
		 
		 

		 // AlertDialog builder - internet connection fails after App has been loaded.
		 internet_failure_builder = new AlertDialog.Builder(this);
		 
		 // Kept in a local because `this` inside the listener below would refer to the listener,
		 // not the activity.
		 final Activity selection = this;
		 // Not cancelable, so only the Close button dismisses it; that button also starts
		 // TelevisionForKidsActivity.
		 internet_failure_builder.setTitle("Internet Connection Failed")
		 				.setMessage("Please check first your internet connection! and then return to app")
		 				.setCancelable(false)
		 				.setNegativeButton("Close",new DialogInterface.OnClickListener() {
		 					public void onClick(DialogInterface dialog, int id) {
		 						dialog.cancel();
		 						Intent intent = new Intent(selection, TelevisionForKidsActivity.class);
		 						startActivity(intent);
		 					}
		 				});
		 
		 

		 
		 
		 this.internet_failure_alert = internet_failure_builder.create();
		
	
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The views built below go into this second inflated copy of the layout, which replaces
        // the one set earlier once all rows are built.
        v = inflater.inflate(R.layout.videoselection, null);
        v.setBackgroundColor(0xCC45C0E1);
		
        sv = (ScrollView) v.findViewById(R.id.scrollView1);
        
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(0xCC45C0E1);
        
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        
        for(row_index = 0 ; row_index < TelevisionForKidsActivity.list_size; row_index++) {
        	String title_str = TelevisionForKidsActivity.videoTitleArray[row_index];
        	Log.d("LOG", "THE TITLE IS: " + title_str + "");
        	// Titles with this marker get no heading and no row; BitMapTask skips the same titles,
        	// keeping the thumbnail order aligned.
        	if (!title_str.equals("no_images_for_this_title")) {
        	
        														// adding title TextView to main LinearLayout	
        		final TextView tv = new TextView(this);
        		// Counts only non-null hashes under this title, and drives the row wrapping below.
        		int successfull_image = 0;						// amount of images added for this title
        		tv.setText("  " + title_str);
        		tv.setTextColor(Color.WHITE);
        		tv.setBackgroundColor(0xCC35586C);				// color of the title background
        		tv.setTypeface(Typeface.SANS_SERIF);  			// sets font of text
        		tv.setPadding(0, 10, 0, 10);					// adds padding to text
        		
        														// adds margins to text
        		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        		llp.setMargins(0, 0, 0, 10);
        		tv.setLayoutParams(llp);

        		ll.addView(tv);
        
        		// Each title starts a fresh horizontal row.
        		ll_h = new LinearLayout(this);
        
        		// according to title, adding images to the secondary / horizontal LinearLayout; a row ends at "end_of_row"
        
        		for(video_index = 0 ; video_index < TelevisionForKidsActivity.videoHashArray[row_index].length
        				&& TelevisionForKidsActivity.videoHashArray[row_index][video_index] != "end_of_row" ; video_index++) {
        		
        			// Null entries use up no id and no thumbnail slot; the loop stops at the end
        			// of the array or at the "end_of_row" marker.
        			if(TelevisionForKidsActivity.videoHashArray[row_index][video_index] != null) {
        				successfull_image++;					// count the amount of images in a row - count only successfull images
        				ll_h.setOrientation(LinearLayout.HORIZONTAL);
        				ll_h.setBackgroundColor(0xCC45C0E1);
	        			
	        			final ImageView m_Img = new ImageView(this);
	        			m_Img.setBackgroundColor(Color.WHITE);
	        	
	        			final LinearLayout.LayoutParams lp_01 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	        			lp_01.setMargins(10, 0, 0, 20);
	        			m_Img.setLayoutParams(lp_01);
	        			m_Img.setClickable(true);
	        			
	        			// sizes imageViews so IMAGES_IN_ROW images fit in a Horizontal LinearLayout
	        			int image_size = (width - 10 * (IMAGES_IN_ROW+1)) / IMAGES_IN_ROW;
	        			// Square side = (width - 10*(IMAGES_IN_ROW+1)) / IMAGES_IN_ROW; for
	        			// example, width 720 with 3 per row gives (720 - 40) / 3 = 226 pixels.
	        			m_Img.getLayoutParams().width = image_size;
	        			m_Img.getLayoutParams().height = image_size;
	        			
	        			// With 3 per row, counts 4, 7, 10… flush the full row and start a new one,
	        			// so this image opens it; count 1 fails the first test, so the first row
	        			// is never flushed empty.
	        			if( successfull_image > IMAGES_IN_ROW && ( (successfull_image -1) % IMAGES_IN_ROW) == 0) {
	        				ll.addView(ll_h);
	        				ll_h = new LinearLayout(this);
	        				ll_h.setOrientation(LinearLayout.HORIZONTAL);
	        				ll_h.setBackgroundColor(0xCC45C0E1);
	        			}
	        			
	        			// the id of the ImageView is its position in hashListById
	        			location++;
	        			// Because location equals the list size here, this is an append, keeping
	        			// the view id and the list index in step.
	        			hashListById.add(location, TelevisionForKidsActivity.videoHashArray[row_index][video_index]);
	        			m_Img.setId(location);
	        									
	        			// The tag is only used as a Flurry parameter when the image is tapped.
	        			String image_index = "" + row_index + "_ " + video_index;
	        			m_Img.setTag(image_index);
	        			
	        			Log.d("LOG", "row = : " + row_index +"  video-index = : " + video_index);
	        			Log.d("LOG", "the video hash is: " + TelevisionForKidsActivity.videoHashArray[row_index][video_index] + " for location: " + location);
	        									
	        			// Placeholder until BitMapTask publishes the downloaded thumbnail.
	        			m_Img.setImageDrawable(getResources().getDrawable(R.drawable.loading));
	        			m_Img.setOnClickListener(new View.OnClickListener() {
	        				public void onClick(View v) {
	        					
	        					System.out.println(v.getId());
	        					// The event value is the view id, i.e. the thumbnail's position on
	        					// this screen.
	        					mGaTracker.sendEvent("ui_action", "image_view_press","image_button", (long)v.getId());
	                			
	        					Map<String, String> imageButtonParams = new HashMap<String, String>();
	        					String selected_image_index = String.valueOf(v.getTag());		
	        					Log.d("LOG", " $%$% IMAGE NUMBER IS : " + selected_image_index);
	        					imageButtonParams.put("selected_image_number", selected_image_index);	        					
	        					
	        					FlurryAgent.logEvent("image_button",imageButtonParams);        					
	        					
	        					
	        					Log.d("LOG", "the video id is: " + v.getId());
	        					
	        					// The hash is looked up by view id; hashListById is static, so the
	        					// latest onCreate's mapping is what is read.
	        					final String hash_str = hashListById.get(v.getId());
	        					final Intent lVideoIntent = new Intent(null, Uri.parse("ytv://" + hash_str), VideoSelection.this,OpenYouTubePlayerActivity.class);
	        					
	        					// Connectivity is checked at tap time; when offline, the player is
	        					// not started.
	        					if (!areWifiAndMobileNetAvailable()) {
	        						showInternetFailureDialogOnScreen();
	        						
	        					}
	        					else 
	        					{
	        						startActivity(lVideoIntent);
	        					}
	        					
	        				}
	        			});
	        			      
	        			// The order of this list must match the order in which BitMapTask
	        			// publishes bitmaps.
	        			imageViewList.add(m_Img);
	        			ll_h.addView(m_Img);
        			}
        		
        		}
		
        		// Adds the last, possibly partial row; a title whose entries are all null still
        		// adds an empty row.
        		ll.addView(ll_h);
		
				}
        }
		
		sv.addView(ll);
		setContentView(v); 
		
		// The task created earlier in onCreate is still PENDING, so this always starts a new one;
		// execute returns that task, so the field keeps the running instance that onDestroy
		// cancels.
		if (bitMapTask_ref.getStatus().equals(AsyncTask.Status.FINISHED) || bitMapTask_ref.getStatus().equals(AsyncTask.Status.PENDING)) {
			Log.d("LOG", "SHOW ARERT - FIRST RUNNING !!!!!!@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ");
			bitMapTask_ref = (BitMapTask) new BitMapTask().execute("http://stackoverflow.com");
		}
		
		// Being offline at launch is only logged here; the dialog appears only when a thumbnail is
		// tapped.
		if(areWifiAndMobileNetAvailable() == false) {
			Log.d("DAYS", " @@@@ USER DISCONNECTED FROM NETWORK!!!!!!!");
		}


	}
	
	@Override
	protected void onResume() {
		super.onResume();

				
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
 	}
	
	@Override
	public boolean hasWindowFocus() {
		return super.hasWindowFocus();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Runs on the background thread; opens an HTTP connection, decodes the stream with
	 * BitmapFactory and returns its result, which is null when the data cannot be decoded; I/O
	 * errors are printed rather than thrown.
	 */
	public Bitmap getBitmapByImageURL(String image_url) { 
	
		URL url = null;
		try {
			url = new URL(image_url);
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		InputStream is = null;
		try {
			is = connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bmp = BitmapFactory.decodeStream(is);
		try {
			if (is != null) is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The stream is closed before the connection is released.
		connection.disconnect();
		return bmp;
}
	
	/**
	 * Masks the size bits of screenLayout; both the LARGE and XLARGE buckets count as a tablet.
	 */
	public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
 
    /**
     * True only on API level 11 or higher and on a large screen.
     */
    public static boolean isHoneycombTablet(Context context) {
        return isHoneycomb() && isTablet(context);
    }
 
    public static boolean isHoneycomb() {
        return getSdkVersion() >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }
 
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
    
    /**
     * Scales each axis on its own, so the aspect ratio is not kept; for example, 120×90 into
     * 226×226 uses scales of about 1.88 and 2.51. Note that the parameters come in
     * height-then-width order.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
    	int width = bm.getWidth();
    	int height = bm.getHeight();
    	float scaleWidth = ((float) newWidth) / width;
    	float scaleHeight = ((float) newHeight) / height;
    	// CREATE A MATRIX FOR THE MANIPULATION
    	
    	Matrix matrix = new Matrix();
    	// RESIZE THE BIT MAP
    	matrix.postScale(scaleWidth, scaleHeight);
    	
    	// "RECREATE" THE NEW BITMAP
    	Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    	return resizedBitmap;
    	}
    
    /**
     * Publishes exactly one Bitmap, possibly null, for each non-null hash, in the same order
     * onCreate created the views.
     */
    class BitMapTask extends AsyncTask<String, Bitmap, Integer> {
    	
    	/**
    	 * Index into imageViewList of the next view to fill; reset before each run.
    	 */
    	int imgId = 0;
    	int progress_status;
    	
		@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		Log.d("BuildInFunctions", "BitMapTask -- onPreExecute() ");
    		imgId = 0;
    	}

		@Override
    	protected Integer doInBackground(String... uri) {
    		Log.d("BuildInFunctions", "BitMapTask -- doInBackground()");
    		// Mirrors onCreate's traversal (skipped titles, end marker, nulls) so the nth publish
    		// matches the nth view.
    		for(row_index = 0 ; row_index < TelevisionForKidsActivity.list_size; row_index++) {
    			if (!TelevisionForKidsActivity.videoTitleArray[row_index].equals("no_images_for_this_title")) {
    				for(video_index = 0 ; video_index < TelevisionForKidsActivity.videoHashArray[row_index].length ; video_index++) {
    				
    					String strHash = TelevisionForKidsActivity.videoHashArray[row_index][video_index];
    					// Stops this title at the same marker where onCreate stopped adding views.
    					if (TelevisionForKidsActivity.videoHashArray[row_index][video_index] == "end_of_row") {
    						break;
    					}
    					// Nothing is published here, matching the fact that no view was created
    					// for a null hash.
    					if (strHash == null) {
    						Log.d("BuildInFunctions", "strHash is NULL !!!!!!!!!!!!!!");
    					}
    					else {
    						String image_of_video_url = "http://img.youtube.com/vi/" + strHash + "/1.jpg";
    						final Bitmap bmp = getBitmapByImageURL(image_of_video_url);
    						// Same formula as the view size, so the bitmap fills its square view
    						// exactly.
    						int image_size = (width - 10 * (IMAGES_IN_ROW+1)) / IMAGES_IN_ROW;
    						if(bmp == null) {
    							Log.d("BuildInFunctions", "bmp is NULL !!!!!!!!!!!!!!");
    							// A failed download is still published so that imgId advances and
    							// later thumbnails stay aligned.
    							publishProgress(bmp);
    						}
    						else {
    							final Bitmap new_bmp = getResizedBitmap(bmp, image_size, image_size );
    							publishProgress(new_bmp);
    						}
    					}
    				}
    			}
    		}
		return 1;
    	}

    	@Override
    	protected void onProgressUpdate(Bitmap... progress) {
    		super.onProgressUpdate(progress);
    		Log.d("BuildInFunctions", "BitMapTask -- onProgressUpdate()");
    		// Runs on the UI thread, once per published bitmap, in publish order.
    		ImageView Img = imageViewList.get(imgId);
    		if (progress[0] == null) {
    			// For a failed thumbnail, the white frame is removed and the view stops responding
    			// to taps; the loading drawable stays in place.
    			Img.setBackgroundColor(Color.TRANSPARENT);
    			Img.setClickable(false);
    			imgId++;
    		}
    		else {
    			Img.setImageBitmap(progress[0]);
    			imgId++;
    		}
    	}
    
    	@Override
    	protected void onPostExecute(Integer result) {
    		super.onPostExecute(result);
    		Log.d("BuildInFunctions", "BitMapTask -- onPostExecute() ");
    	}
    }

	@Override
	protected void onStart() {
		super.onStart();
		// The context is set before activityStart so the tracker has it when the screen starts.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
		mGaTracker.sendView("/VideoSelectionScreen"); 
		// Opens a Flurry session that onStop closes, so the two stay paired for each start/stop
		// cycle.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("VideoSelection");  // log session 
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the thumbnail task with interruption allowed, so a running download loop is
		// stopped when the screen is destroyed.
		bitMapTask_ref.cancel(true);
	}

}
