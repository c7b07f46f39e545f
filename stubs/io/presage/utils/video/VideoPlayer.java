// A plain stand-in of the ad SDK's YouTube video player (the YouTube player is not here): it keeps
// what it is given and plays nothing.
package io.presage.utils.video;

import android.app.Activity;

import com.google.android.youtube.player.YouTubePlayerView;

import io.presage.activities.VideoShowType;
import io.presage.utils.Logger;

public class VideoPlayer {
	final Activity activity;
	final YouTubePlayerView view;
	final VideoPlayerListener listener;
	final boolean muted;
	final boolean autoStart;
	final VideoShowType showType;
	final String youtubeId;

	public VideoPlayer(Activity activity, YouTubePlayerView view, VideoPlayerListener listener,
			boolean muted, boolean autoStart, VideoShowType showType, String youtubeId) {
		this.activity = activity;
		this.view = view;
		this.listener = listener;
		this.muted = muted;
		this.autoStart = autoStart;
		this.showType = showType;
		this.youtubeId = youtubeId;
	}

	public void stop() {
		Logger.log("VideoPlayer", "stop " + youtubeId);
	}

	public void release() {
		Logger.log("VideoPlayer", "release " + youtubeId);
	}
}
