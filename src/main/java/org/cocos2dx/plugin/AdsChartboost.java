/*
 * Forwards ad requests to the static methods of the Chartboost SDK, turning integer type and
 * location codes into SDK calls and location name strings. cacheAds and showAds use the same type
 * switch and both get their location name from getLocationFromInt. An unknown type makes no SDK
 * call, and an unknown location becomes an empty string. The constructor stores the context in a
 * static field, so each new instance replaces it. setup only logs.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.chartboost.sdk.Chartboost;

public class AdsChartboost implements InterfaceChartboost {
	
	private static final String LOG_TAG = "AdsChartboost";
	/**
	 * Static and shared by every instance; each constructor call overwrites it.
	 */
	private static Activity mContext = null;
	/**
	 * Gates LogD output; it starts false, so LogD prints nothing until it is set.
	 */
	private static boolean bDebug = false;
	
	//For Chartboost types
	private final static int CHARTBOOST_TYPE_INTERSTITIAL	= 1;
	/**
	 * Type codes matched by cacheAds and showAds; a value outside 1 to 3 falls through both
	 * switches with no SDK call.
	 */
	private final static int CHARTBOOST_TYPE_REWARDED	= 2;
	private final static int CHARTBOOST_TYPE_MOREAPPS	= 3;
	
	//For Chartboost location
	private final static int CHARTBOOST_LOCATION_DEFAULT		= 0;
	/**
	 * Location codes translated by getLocationFromInt; each of 0 to 16 maps to one fixed name.
	 */
	private final static int CHARTBOOST_LOCATION_STARTUP		= 1;		//at startup
	private final static int CHARTBOOST_LOCATION_HOMESCREEN		= 2;		//when returning to home page 
	private final static int CHARTBOOST_LOCATION_MAINMENU		= 3;
	private final static int CHARTBOOST_LOCATION_GAMESCREEN		= 4;
	private final static int CHARTBOOST_LOCATION_ACHIEVEMENTS	= 5;
	private final static int CHARTBOOST_LOCATION_QUESTS			= 6;
	private final static int CHARTBOOST_LOCATION_PAUSE			= 7;
	private final static int CHARTBOOST_LOCATION_LEVELSTART		= 8;
	private final static int CHARTBOOST_LOCATION_LEVELCOMPLETE	= 9;
	private final static int CHARTBOOST_LOCATION_TURNCOMPLETE	= 10;
	private final static int CHARTBOOST_LOCATION_IAPSTORE		= 11;
	private final static int CHARTBOOST_LOCATION_ITEMSTORE		= 12;
	private final static int CHARTBOOST_LOCATION_GAMEOVER		= 13;
	private final static int CHARTBOOST_LOCATION_LEADERBOARD	= 14;
	private final static int CHARTBOOST_LOCATION_SETTING		= 15;
	private final static int CHARTBOOST_LOCATION_QUIT			= 16;
	
	/**
	 * Logs through the Android Log with the exception attached and also prints the stack trace, so
	 * e must not be null.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}
	
	/**
	 * The cast throws ClassCastException if the context passed in is not an Activity.
	 */
	public AdsChartboost(Context context) {
		mContext = (Activity)context;
	}
	
	/**
	 * Only logs; appID and appSignature are not used.
	 */
	@Override
	public void setup(String appID, String appSignature) {
		Log.d(LOG_TAG, "Chartboost has been setup on AppActivity!");
	}
	
	
	/**
	 * Preloads an ad of the given type for the named location, e.g. type 2 with location 9 calls
	 * cacheRewardedVideo("Level Complete").
	 */
	@Override
	public void cacheAds(int type, int location) {
		Log.d(LOG_TAG, "Caching Chartboost!");
		switch(type) {
		case CHARTBOOST_TYPE_INTERSTITIAL:
			Chartboost.cacheInterstitial(getLocationFromInt(location));
			break;
		case CHARTBOOST_TYPE_REWARDED:
			Chartboost.cacheRewardedVideo(getLocationFromInt(location));
			break;
		case CHARTBOOST_TYPE_MOREAPPS:
			Chartboost.cacheMoreApps(getLocationFromInt(location));
			break;
		}	
	}
	
	/**
	 * Same switch as cacheAds but calls the show methods, e.g. type 1 with location 0 calls
	 * showInterstitial("Default").
	 */
	@Override
	public void showAds(int type, int location) {
		Log.d(LOG_TAG, "Show Chartboost!");
		switch(type) {
		case CHARTBOOST_TYPE_INTERSTITIAL:
			Chartboost.showInterstitial(getLocationFromInt(location));
			break;
		case CHARTBOOST_TYPE_REWARDED:
			Chartboost.showRewardedVideo(getLocationFromInt(location));
			break;
		case CHARTBOOST_TYPE_MOREAPPS:
			Chartboost.showMoreApps(getLocationFromInt(location));
			break;
		}
	}
	
	/**
	 * Returns the name for a location code; a code outside 0 to 16 leaves the empty initial
	 * string, which is passed to the SDK as is.
	 */
	private String getLocationFromInt(int location) {
		String sLocation = "";
		switch( location ) {
		case CHARTBOOST_LOCATION_DEFAULT:
			sLocation = "Default";
			break;
		case CHARTBOOST_LOCATION_STARTUP:
			sLocation = "Startup";
			break;
		case CHARTBOOST_LOCATION_HOMESCREEN:
			sLocation = "Home Screen";
			break;
		case CHARTBOOST_LOCATION_MAINMENU:
			sLocation = "Main Menu";
			break;
		case CHARTBOOST_LOCATION_GAMESCREEN:
			sLocation = "Game Screen";
			break;
		case CHARTBOOST_LOCATION_ACHIEVEMENTS:
			sLocation = "Achievements";
			break;
		case CHARTBOOST_LOCATION_QUESTS:
			sLocation = "Quests";
			break;
		case CHARTBOOST_LOCATION_PAUSE:
			sLocation = "Pause";
			break;
		case CHARTBOOST_LOCATION_LEVELSTART:
			sLocation = "Level Start";
			break;
		case CHARTBOOST_LOCATION_LEVELCOMPLETE:
			sLocation = "Level Complete";
			break;
		case CHARTBOOST_LOCATION_TURNCOMPLETE:
			sLocation = "Turn Complete";
			break;
		case CHARTBOOST_LOCATION_IAPSTORE:
			sLocation = "IAP Store";
			break;
		case CHARTBOOST_LOCATION_ITEMSTORE:
			sLocation = "Item Store";
			break;
		case CHARTBOOST_LOCATION_GAMEOVER:
			sLocation = "Game Over";
			break;
		case CHARTBOOST_LOCATION_LEADERBOARD:
			sLocation = "Leaderboard";
			break;
		case CHARTBOOST_LOCATION_SETTING:
			sLocation = "Settings";
			break;
		case CHARTBOOST_LOCATION_QUIT:
			sLocation = "Quit";
			break;
		}
		return sLocation;
	}
}
