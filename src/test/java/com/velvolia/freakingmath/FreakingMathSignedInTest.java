/*
 * Checks the cocos2d-x game once an account is already saved. Building the activity must not open
 * the sign-in screen, and the static score and achievement calls must reach the Games log. The two
 * game-service screens must start with their own request codes.
 */
package com.velvolia.freakingmath;

import static com.velvolia.freakingmath.ReactNativeTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native game's calls when signed in (the account saved before Google Sign-In reads it). */
@RunWith(RobolectricTestRunner.class)
public class FreakingMathSignedInTest {
  @Test
  public void gameServicesReachPlayGames() {
    // The account is saved before the activity is built so that its setup already finds it;
    // without it, setup starts the sign-in screen with code 9001, as FreakingMathTest expects.
    Storage.getInstance(RuntimeEnvironment.getApplication()).saveDefaultGoogleSignInAccount(
        GoogleSignInAccount.fromAccount(new Account("player@example.com", "com.google")),
        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    FreakingMath game = Robolectric.buildActivity(FreakingMath.class).setup().get();
    assertNull(shadowOf(game).getNextStartedActivityForResult());

    FreakingMath.updateTopScoreLeaderboard("board", 7);
    FreakingMath.updateAchievement("first");
    FreakingMath.revealMaster("master");
    assertTrue(logged("Games", "score 7 submitted to board"));
    assertTrue(logged("Games", "achievement first unlocked"));
    assertTrue(logged("Games", "achievement master revealed"));

    FreakingMath.showLeaderboards();
    // Each getNextStartedActivityForResult call takes one started intent, so each check sees the
    // screen opened just before it.
    assertEquals(5001, shadowOf(game).getNextStartedActivityForResult().requestCode);
    FreakingMath.showAchievements();
    assertEquals(5002, shadowOf(game).getNextStartedActivityForResult().requestCode);
  }
}
