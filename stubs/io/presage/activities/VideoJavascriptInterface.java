// A plain stand-in of the ad SDK's "PresageVideo" interface of the video page: the page asks
// through it to remove the video.
package io.presage.activities;

import android.webkit.JavascriptInterface;

import io.presage.utils.Logger;

class VideoJavascriptInterface {
	final VideoAdActivity activity;

	VideoJavascriptInterface(VideoAdActivity activity) {
		this.activity = activity;
	}

	void logAction(String action) {
		Logger.log("PresageVideo", action);
	}

	@JavascriptInterface
	public void removeVideo() {
		activity.runOnUiThread(new VideoViewRemover(this));
	}
}
