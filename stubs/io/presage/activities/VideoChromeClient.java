// A plain stand-in of the ad SDK's web chrome client for the video page.
package io.presage.activities;

import android.webkit.WebChromeClient;

class VideoChromeClient extends WebChromeClient {
	final VideoAdActivity activity;

	VideoChromeClient(VideoAdActivity activity) {
		this.activity = activity;
	}
}
