// A plain stand-in of the ad SDK's touch listener on the video; it lets each touch through.
package io.presage.activities;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
	final VideoAdActivity activity;

	VideoTouchListener(VideoAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
