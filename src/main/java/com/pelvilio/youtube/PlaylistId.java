/*
 * Typed playlist identifier whose constructor passes its string straight to YouTubeId.
 */
package com.pelvilio.youtube;

public class PlaylistId extends YouTubeId {
	
	public PlaylistId(String pId) {
		super(pId);
	}

}
