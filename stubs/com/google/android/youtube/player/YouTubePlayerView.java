// A plain stand-in of the YouTube player's view (the YouTube player API is not served).
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {
	public YouTubePlayerView(Context context) {
		super(context);
	}
}
