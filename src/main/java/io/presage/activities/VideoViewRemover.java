/*
 * Runnable that stops the video, detaches the YouTube view from its parent and drops the
 * activity's reference to it, then logs a "remove video" action through the interface that created
 * it.
 */
package io.presage.activities;

import android.view.ViewGroup;

final class VideoViewRemover implements Runnable {
    final VideoJavascriptInterface host;

    VideoViewRemover(VideoJavascriptInterface host) {
        this.host = host;
    }

    public final void run() {
    	if (host.activity.youTubeView != null) {
    		ViewGroup viewgroup = (ViewGroup) host.activity.youTubeView.getParent();
    		host.activity.videoController.stop();
	        // The activity's reference is cleared only when the view still had a parent.
	        if (viewgroup != null) {
	            viewgroup.removeView(host.activity.youTubeView);
	            host.activity.youTubeView = null;
	        }
    	}
        this.host.logAction("remove video");
    }
}
