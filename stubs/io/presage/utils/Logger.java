// A plain stand-in of the ad SDK's logger: it writes to android.util.Log.
package io.presage.utils;

import android.util.Log;

public class Logger {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
