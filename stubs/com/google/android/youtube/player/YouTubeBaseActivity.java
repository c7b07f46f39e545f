// A plain stand-in of the YouTube player's base activity (the YouTube player API is not served).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
