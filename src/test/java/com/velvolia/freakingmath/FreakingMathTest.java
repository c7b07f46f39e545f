/*
 * Drives the cocos2d-x activity with no saved account, calling the game's static entry points by
 * hand and reading results from started intents and Robolectric's log. signInScreen takes the next
 * started intent and requires it to be the Google Sign-In screen with BaseGameActivity's code
 * 9001. A test must therefore consume the screen opened at setup before checking a later one. The
 * last two tests call the AdsChartboost plugin directly.
 */
package com.velvolia.freakingmath;

import static com.velvolia.freakingmath.ReactNativeTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.AdsChartboost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** The cocos2d-x version, not signed in; the native game's calls are made by hand. */
@RunWith(RobolectricTestRunner.class)
public class FreakingMathTest {
  private final FreakingMath game = Robolectric.buildActivity(FreakingMath.class).setup().get();

  private IntentForResult signInScreen() {
    IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
    assertEquals(9001, started.requestCode);
    assertTrue(started.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
    return started;
  }

  @Test
  public void startShowsTheGameAsksSignInAndAds() {
    assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    signInScreen();
    // Setup is expected to have asked the ad SDK for an ad and found none, so the interstitial
    // call that follows must not log that it shows ads.
    assertTrue(logged("PRESAGE", "ad not found"));
    FreakingMath.displayInterstitial();
    assertFalse(logged("com.example.freakingmath", "show ads"));
  }

  @Test
  public void signInResultReachesTheGame() {
    Intent signIn = signInScreen().intent;
    Account player = new Account("player@example.com", "com.google");
    // receiveResult looks up the request code of the sign-in intent, so onActivityResult sees
    // 9001; the account extra makes the result successful, which leads to onSignInSucceeded.
    shadowOf(game).receiveResult(signIn, Activity.RESULT_OK,
        new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(player)));
    assertTrue(logged("com.example.freakingmath", "succed"));
    shadowOf(game).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
    assertTrue(logged("com.example.freakingmath", "failed"));
  }

  @Test
  public void gameServicesAskSignInWhenNotSignedIn() {
    signInScreen();
    FreakingMath.showLeaderboards();
    signInScreen();
    FreakingMath.showAchievements();
    signInScreen();
    FreakingMath.gameServicesSignIn();
    signInScreen();
    FreakingMath.updateTopScoreLeaderboard("board", 7);
    FreakingMath.updateAchievement("first");
    FreakingMath.revealMaster("master");
    assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
  }

  @Test
  public void chartboostCachesAndShowsEachTypeAtItsLocation() {
    AdsChartboost ads = new AdsChartboost(game);
    // Types 1, 2 and 3 pick interstitial, rewarded video and more apps, and the second number
    // picks a location name: cacheAds(1, 9) logs the interstitial at Level Complete.
    ads.cacheAds(1, 9);
    ads.cacheAds(2, 0);
    ads.cacheAds(3, 16);
    ads.showAds(1, 12);
    ads.showAds(2, 1);
    ads.showAds(3, 4);
    assertTrue(logged("Chartboost", "cache interstitial at Level Complete"));
    assertTrue(logged("Chartboost", "cache rewarded video at Default"));
    assertTrue(logged("Chartboost", "cache more apps at Quit"));
    assertTrue(logged("Chartboost", "show interstitial at Item Store"));
    assertTrue(logged("Chartboost", "show rewarded video at Startup"));
    assertTrue(logged("Chartboost", "show more apps at Game Screen"));
  }

  @Test
  public void chartboostIgnoresUnknownTypesAndLocations() {
    AdsChartboost ads = new AdsChartboost(game);
    ads.cacheAds(4, 9);
    ads.showAds(0, 9);
    assertTrue(ShadowLog.getLogsForTag("Chartboost").isEmpty());
    // Location 17 names nothing, yet the interstitial is still shown, with an empty location after
    // "at ".
    ads.showAds(1, 17);
    assertTrue(logged("Chartboost", "show interstitial at "));
  }
}
