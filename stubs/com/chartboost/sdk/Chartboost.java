// A plain stand-in of the Chartboost ad SDK (no ad network is here): it logs what it is asked for.
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {
	private static void log(String what, String location) {
		Log.i("Chartboost", what + " at " + location);
	}

	public static void cacheInterstitial(String location) {
		log("cache interstitial", location);
	}

	public static void cacheRewardedVideo(String location) {
		log("cache rewarded video", location);
	}

	public static void cacheMoreApps(String location) {
		log("cache more apps", location);
	}

	public static void showInterstitial(String location) {
		log("show interstitial", location);
	}

	public static void showRewardedVideo(String location) {
		log("show rewarded video", location);
	}

	public static void showMoreApps(String location) {
		log("show more apps", location);
	}
}
