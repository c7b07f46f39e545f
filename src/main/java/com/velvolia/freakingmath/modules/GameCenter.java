/*
 * Exposes Google Play Games sign-in, leaderboards and achievements to JavaScript as the
 * "GameCenter" native module. login starts the sign-in activity with code 999, whose result
 * MainActivity logs. The other methods require a cached signed-in account and build both game
 * clients from it on first use through onConnected. onConnected sets both client fields and
 * onDisconnected clears both, so each caller checks for null again after trying to connect.
 */
package com.velvolia.freakingmath.modules;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

public class GameCenter extends ReactContextBaseJavaModule {

  public GameCenter(ReactApplicationContext context) {
    super(context);
  }

  private GoogleSignInClient mGoogleSignInClient;
  private AchievementsClient mAchievementsClient;
  private LeaderboardsClient mLeaderboardsClient;

  @ReactMethod
  public void login()
  {
    // Builds a new client on every call, using the default games sign-in options. signInSilently
    // reads this field, so it is null until login has run.
    mGoogleSignInClient = GoogleSignIn.getClient(this.getReactApplicationContext(),
      new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    if(this.getCurrentActivity() != null)
    {
      // With no current activity nothing is launched and the call returns quietly. The result
      // arrives in MainActivity.onActivityResult under code 999.
      this.getCurrentActivity().startActivityForResult(mGoogleSignInClient.getSignInIntent(), 999);
    }
  }

  @ReactMethod
  public void openLeaderboard(String id)
  {
    if(!isSignedIn() || this.getCurrentActivity() == null)
      return;

    // Lazily creates both clients from the cached account. The second check guards the call below
    // in case the field is still null afterwards.
    if(mLeaderboardsClient == null)
      onConnected(GoogleSignIn.getLastSignedInAccount(this.getReactApplicationContext()));

    if(mLeaderboardsClient == null)
      return;

    // The intent is launched only once the task succeeds. Code 123 has no case in MainActivity's
    // switch, so its result only reaches the superclass.
    mLeaderboardsClient.getAllLeaderboardsIntent()
      .addOnSuccessListener(intent -> getCurrentActivity().startActivityForResult(intent, 123))
      .addOnFailureListener(err -> Log.d("GameCenter", err.getMessage()));
  }

  @ReactMethod
  public void openAchievements()
  {
    if(!isSignedIn() || this.getCurrentActivity() == null)
      return;

    if(mAchievementsClient == null)
      onConnected(GoogleSignIn.getLastSignedInAccount(this.getReactApplicationContext()));

    if(mAchievementsClient == null)
      return;

    mAchievementsClient.getAchievementsIntent()
      .addOnSuccessListener(intent -> getCurrentActivity().startActivityForResult(intent, 123))
      .addOnFailureListener(err -> Log.d("GameCenter", err.getMessage()));
  }

  @ReactMethod
  public void addScore(Integer score, String id)
  {
    if(!isSignedIn())
      return;

    if(mLeaderboardsClient == null)
      onConnected(GoogleSignIn.getLastSignedInAccount(this.getReactApplicationContext()));

    if(mLeaderboardsClient == null)
      return;

    // Submits without waiting for or reporting a result, so JavaScript gets no confirmation.
    mLeaderboardsClient.submitScore(id, score);
  }

  @ReactMethod
  public void addAchievement(String id)
  {
    if(!isSignedIn())
      return;

    if(mAchievementsClient == null)
      onConnected(GoogleSignIn.getLastSignedInAccount(this.getReactApplicationContext()));

    if(mAchievementsClient == null)
      return;

    mAchievementsClient.unlock(id);
  }

  /**
   * Signed-in state comes only from the cached last account, not from this module's fields.
   */
  private boolean isSignedIn() {
    return GoogleSignIn.getLastSignedInAccount(this.getReactApplicationContext()) != null;
  }

  private void signInSilently() {
    if(this.getCurrentActivity() == null)
      return;
    // Ties the listener to the current activity's lifecycle. Success connects the clients, and
    // failure clears them.
    mGoogleSignInClient.silentSignIn().addOnCompleteListener(this.getCurrentActivity(),
      task -> {
        if (task.isSuccessful()) {
          Log.d("GameCenter", "signInSilently(): success");
          onConnected(task.getResult());
        } else {
          Log.d("GameCenter", "signInSilently(): failure", task.getException());
          onDisconnected();
        }
    });
  }

  private void onConnected(GoogleSignInAccount googleSignInAccount) {
    Log.d("GameCenter", "onConnected(): connected to Google APIs");
    mAchievementsClient = Games.getAchievementsClient(this.getReactApplicationContext(), googleSignInAccount);
    mLeaderboardsClient = Games.getLeaderboardsClient(this.getReactApplicationContext(), googleSignInAccount);
  }

  private void onDisconnected() {
    Log.d("GameCenter", "onDisconnected()");

    mAchievementsClient = null;
    mLeaderboardsClient = null;
  }

  @Override
  public String getName() {
    return "GameCenter";
  }
}
