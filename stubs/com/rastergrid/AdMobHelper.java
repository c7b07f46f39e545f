// A plain stand-in of the AdMob helper that the cocos2d-x version creates; it does nothing.
package com.rastergrid;

import android.app.Activity;

public class AdMobHelper {
	public AdMobHelper(Activity activity) {
	}
}
