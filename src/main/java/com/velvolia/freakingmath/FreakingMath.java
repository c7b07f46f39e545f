/*
 * Hosts the cocos2d-x game in an activity that loads the native cocos2dcpp library and links it to
 * Google Play Games, AdMob and Presage ads. onCreate stores the instance in the static mContext,
 * starts sign-in, starts Presage and begins loading one interstitial. The static methods are
 * called without an instance and all go through mContext, so they must only run after onCreate.
 * Methods that open screens or show ads move onto the UI thread with runOnUiThread, while score
 * and achievement calls run on the caller's thread and are skipped when the user is not signed in.
 */
package com.velvolia.freakingmath;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.rastergrid.AdMobHelper;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FreakingMath extends BaseGameActivity {
	protected AdMobHelper mAdMobHelper;
    /**
     * Set in onCreate and read by every static method below; it stays null until the first
     * onCreate, so those methods throw if called earlier.
     */
    static BaseGameActivity mContext;
    static{
        // Runs once when the class is first loaded, before any instance exists, so the native game
        // code is linked before onCreate.
        System.loadLibrary("cocos2dcpp");
    }
    
    /**
     * Static so displayInterstitial can reach it; it holds the single ad requested in onCreate and
     * is replaced on each later onCreate.
     */
    private static InterstitialAd interstitial;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mAdMobHelper = new AdMobHelper(this);
        mContext = this;
        gameServicesSignIn();
        Presage.getInstance().setContext(getBaseContext());
        Presage.getInstance().start();
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Arguments are red, green, blue, alpha, depth and stencil bit sizes: a 16-bit RGB565
    	// surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }
    
    static public void gameServicesSignIn(){
    	// Sign-in starts only when the user is not already signed in, and it is posted to the UI
    	// thread so callers on other threads can use this.
    	if(!mContext.isSignedIn()){
    		mContext.runOnUiThread(new Runnable(){
            	public void run(){
            		mContext.beginUserInitiatedSignIn();
            	}
            });
    	}
    }
    
    static public void updateTopScoreLeaderboard(String id, int score){
    	if(mContext.isSignedIn()){
    		Log.v("com.example", "submit score");
    		Games.Leaderboards.submitScore(mContext.getApiClient(), id, score);
    	}
    }
    
    static public void updateAchievement(String achievementId){
    	if(mContext.isSignedIn()){
    		Log.v("com.example", "unlock achievement "+achievementId);
    		Games.Achievements.unlockImmediate(mContext.getApiClient(), achievementId);
    	}
    }
    
    static public void revealMaster(String achievementId){
    	if(mContext.isSignedIn()){
    		Games.Achievements.revealImmediate(mContext.getApiClient(), achievementId);
    	}
    }
    
    static public void showLeaderboards(){
    	// When signed out this only starts sign-in and never opens the leaderboard afterwards, so
    	// the caller must call again once signed in.
    	if(!mContext.isSignedIn()){
    		Log.v("com.example", "not loged id");
    		gameServicesSignIn();
    	}else{
    		Log.v("com.example", "loged id");
    		mContext.runOnUiThread(new Runnable(){
                public void run(){
                	// Request code 5001 tells this result apart from the achievements screen's
                	// 5002 when results come back to the activity.
                	mContext.startActivityForResult(
            		Games.Leaderboards.getLeaderboardIntent(mContext.getApiClient(), "YOUR_LEADERBOARD_ID"), 5001);
                }
            });
    	}
    }
    
    static public void showAchievements(){
    	if(!mContext.isSignedIn()){
    		Log.v("com.example", "not loged id");
    		gameServicesSignIn();
    	}else{
    		Log.v("com.example", "loged id");
    		mContext.runOnUiThread(new Runnable(){
                public void run(){
                	mContext.startActivityForResult(
            		Games.Achievements.getAchievementsIntent(mContext.getApiClient()), 5002);
                }
            });
    	}
    }
    
    @Override
    public void onSignInFailed() {
    	Log.v("com.example.freakingmath", "failed");
    }
    
    @Override
    public void onSignInSucceeded() {
    	Log.v("com.example.freakingmath", "succed");
    }
    
    static public void displayInterstitial(){
    	mContext.runOnUiThread(new Runnable(){
            public void run(){
            	// Does nothing unless the ad requested in onCreate has finished loading; the check
            	// and show() both run on the UI thread.
            	if(FreakingMath.interstitial.isLoaded()){
            		Log.v("com.example.freakingmath", "show ads");
            		FreakingMath.interstitial.show();
            	}
            }
        });
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Each resume asks Presage for an interstitial; both callbacks only log, so nothing else
    	// reacts to whether one was found.
    	Presage.getInstance().adToServe("interstitial", new IADHandler(){
    		@Override
    		public void onAdNotFound(){
    			Log.i("PRESAGE", "ad not found");
    		}
    		
    		@Override
    		public void onAdFound(){
    			Log.i("PRESAGE", "ad found");
    		}
    	});
    }
}
