/*
 * Checks the React Native GameCenter module when an account is saved before the module is created.
 * The leaderboard and achievements screens open only on a resumed host activity, while scores and
 * achievements reach the Games log without one. Each test gets a new context, and a new module
 * from NativePackage through ReactNativeTest.module.
 */
package com.velvolia.freakingmath;

import static com.velvolia.freakingmath.ReactNativeTest.launch;
import static com.velvolia.freakingmath.ReactNativeTest.logged;
import static com.velvolia.freakingmath.ReactNativeTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.velvolia.freakingmath.modules.GameCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** GameCenter signed in: the account that the sign-in screen would save, before any read. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterSignedInTest {
  private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  private GameCenter gameCenter;

  @Before
  public void signIn() throws Exception {
    // Runs before each test, so every test starts signed in with the games sign-in options.
    Storage.getInstance(context).saveDefaultGoogleSignInAccount(
        GoogleSignInAccount.fromAccount(new Account("player@example.com", "com.google")),
        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    gameCenter = (GameCenter) module("GameCenter", context);
  }

  @Test
  public void opensLeaderboardAndAchievementsScreens() {
    Activity activity = launch();
    // onHostResume makes the launched activity the context's current activity, which the screens
    // are started from.
    context.onHostResume(activity);
    gameCenter.openLeaderboard("board");
    gameCenter.openAchievements();
    // Task listeners run on the main thread, so the started screens only appear after the main
    // looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
    // The most recently started intent is taken first, so the achievements screen, opened second,
    // comes out before the leaderboards one.
    IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
    IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", leaderboards.intent.getAction());
    assertEquals(123, leaderboards.requestCode);
    assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
    assertEquals(123, achievements.requestCode);
  }

  @Test
  public void screensNeedACurrentActivity() {
    gameCenter.openLeaderboard("board");
    gameCenter.openAchievements();
    shadowOf(Looper.getMainLooper()).idle();
    // Without onHostResume there is no current activity; the test expects nothing to be started
    // from the application either.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void submitsScoresAndUnlocksAchievements() {
    gameCenter.addScore(42, "board");
    gameCenter.addAchievement("first");
    assertTrue(logged("Games", "score 42 submitted to board"));
    assertTrue(logged("Games", "achievement first unlocked"));
  }
}
