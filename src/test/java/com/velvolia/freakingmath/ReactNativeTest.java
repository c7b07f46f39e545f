/*
 * Tests the React Native side without a saved account, and provides the helpers the other test
 * classes import. logged reads Robolectric's log, and launch starts MainActivity up to where React
 * Native's native engine fails on the JVM. nativePackage and module find the GameCenter and
 * DeviceInfo modules the way MainApplication registers them. Each module lookup builds new modules
 * for the given context, so a test must resume its host activity on that same context.
 */
package com.velvolia.freakingmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.velvolia.freakingmath.modules.DeviceInfo;
import com.velvolia.freakingmath.modules.GameCenter;
import com.velvolia.freakingmath.modules.NativePackage;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The React Native version, not signed in (Google Sign-In caches the account once per JVM). */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeTest {
  /**
   * True only when some entry under the tag has exactly this message; Robolectric clears its log
   * between tests, so earlier tests do not count.
   */
  public static boolean logged(String tag, String message) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
  }

  /** Starts MainActivity as Android does; it gets as far as React Native's native engine. */
  static MainActivity launch() {
    Application app = RuntimeEnvironment.getApplication();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
    // setup is expected to fail inside SoLoader.init; any other RuntimeException fails the
    // assertion, and the controller still returns the activity even though setup stopped partway.
    try {
      controller.setup();
    } catch (RuntimeException jsEngine) {
      assertTrue(Arrays.toString(jsEngine.getStackTrace()).contains("SoLoader.init"));
    }
    return controller.get();
  }

  /** NativePackage as MainApplication's ReactNativeHost hands it to React Native. */
  static NativePackage nativePackage() throws Exception {
    ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    // getPackages is protected, hence reflection; MainApplication builds a new list with a new
    // NativePackage on every call, so each call here returns a fresh instance.
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
      if (reactPackage instanceof NativePackage) {
        return (NativePackage) reactPackage;
      }
    }
    throw new AssertionError("NativePackage is not registered");
  }

  static NativeModule module(String name, ReactApplicationContext context) throws Exception {
    // Names are matched exactly against getName, and the first match is returned, for example
    // "GameCenter" or "DeviceInfo".
    for (NativeModule module : nativePackage().createNativeModules(context)) {
      if (module.getName().equals(name)) {
        return module;
      }
    }
    throw new AssertionError(name + " is not created");
  }

  @Test
  public void startsMainActivityHostingTheComponent() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    assertEquals("FreakingMathRN", launch().getMainComponentName());
  }

  @Test
  public void signInResultIsLogged() {
    MainActivity activity = launch();
    Account player = new Account("player@example.com", "com.google");
    // Called directly with 999, the request code that login starts the sign-in screen with; the
    // account extra is what the test expects to produce the Signed IN log.
    activity.onActivityResult(999, Activity.RESULT_OK,
        new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(player)));
    assertTrue(logged("GameCenter", "Signed IN"));
  }

  @Test
  public void failedOrOtherResultsAreNotSignedIn() {
    MainActivity activity = launch();
    // Request code 1 is not the sign-in code, so the result is ignored and nothing is logged under
    // GameCenter.
    activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
    assertTrue(ShadowLog.getLogsForTag("GameCenter").isEmpty());
    activity.onActivityResult(999, Activity.RESULT_CANCELED, new Intent());
    // A cancelled sign-in with code 999 still logs exactly one GameCenter message, just not the
    // signed-in one.
    assertEquals(1, ShadowLog.getLogsForTag("GameCenter").size());
    assertFalse(logged("GameCenter", "Signed IN"));
  }

  @Test
  public void loginStartsSignInOnTheCurrentActivityOnly() throws Exception {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    GameCenter gameCenter = (GameCenter) module("GameCenter", context);
    Activity activity = launch();
    gameCenter.login();
    // The module's context has no current activity yet, so login starts nothing.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    context.onHostResume(activity);
    gameCenter.login();
    assertEquals(999, shadowOf(activity).getNextStartedActivityForResult().requestCode);
  }

  @Test
  public void gameCenterDoesNothingWhenNotSignedIn() throws Exception {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    GameCenter gameCenter = (GameCenter) module("GameCenter", context);
    Activity activity = launch();
    context.onHostResume(activity);
    gameCenter.openLeaderboard("board");
    gameCenter.openAchievements();
    gameCenter.addScore(42, "board");
    gameCenter.addAchievement("first");
    // The main looper is idled so that any queued work would have run before the checks.
    shadowOf(activity.getMainLooper()).idle();
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
  }

  @Test
  public void nativePackageHandsGameCenterAndDeviceInfo() throws Exception {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    List<NativeModule> modules = nativePackage().createNativeModules(context);
    // The count and order are fixed: GameCenter first, then DeviceInfo.
    assertEquals(2, modules.size());
    assertTrue(modules.get(0) instanceof GameCenter);
    assertTrue(modules.get(1) instanceof DeviceInfo);
    assertTrue(nativePackage().createViewManagers(context).isEmpty());
  }

  @Test
  public void deviceInfoHandsTheDeviceFacts() throws Exception {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    Map<String, Object> constants = ((DeviceInfo) module("DeviceInfo", context)).getConstants();
    // Under Robolectric these Build fields hold Robolectric's own values, so the test compares
    // against the same fields rather than fixed strings.
    assertEquals(Build.MODEL, constants.get("model"));
    assertEquals(Build.MANUFACTURER, constants.get("manufacturer"));
    assertEquals(Build.VERSION.RELEASE, constants.get("systemVersion"));
  }

  @Test
  public void messagingServiceIsDeclaredAndLogsTheToken() {
    Application app = RuntimeEnvironment.getApplication();
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    // Resolving the messaging event within the app's own package shows that the manifest declares
    // this service for it.
    assertEquals(MyFirebaseMessagingService.class.getName(),
        app.getPackageManager().resolveService(event, 0).serviceInfo.name);
    // The service is only constructed, not created, before onNewToken is called.
    Robolectric.buildService(MyFirebaseMessagingService.class).get().onNewToken("token1");
    assertTrue(logged("Firebase", "Refreshed token: token1"));
  }
}
