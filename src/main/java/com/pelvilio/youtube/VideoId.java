/*
 * Typed video identifier whose constructor passes its string straight to YouTubeId.
 */
package com.pelvilio.youtube;

public class VideoId extends YouTubeId {
	
	public VideoId(String pId) {
		super(pId);
	}

}
