/*
 * Runs the app once under Robolectric and prints what each stage produces instead of asserting. It
 * launches MainActivity, lists each React Native package's modules, starts the cocos2d-x activity
 * and calls two entry points, drives the AdsChartboost plugin, then opens the ad video screen for
 * an advert it registers. Only the MainActivity launch is guarded; a failure in a later stage ends
 * the run.
 */
package com.velvolia.freakingmath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import io.presage.activities.VideoAdActivity;
import io.presage.advert.Advert;
import io.presage.advert.AdvertRepository;

import org.cocos2dx.plugin.AdsChartboost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, doing the host's part as Android, React Native, the native
 * cocos2d-x game and the ad SDK would, and prints what each part shows or logs. Not a test:
 * run it by name, mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void launch() throws Exception {
    // Sends Robolectric's captured Log calls to standard output as they happen, so the log lines
    // of each stage print between its headings.
    ShadowLog.stream = System.out;
    Context app = RuntimeEnvironment.getApplication();

    System.out.println("== the launcher: MainActivity");
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Throwable is caught, not just exceptions, so an Error from loading native code also lets the
    // run go on.
    try {
      Robolectric.buildActivity(MainActivity.class, launcher).setup();
    } catch (Throwable err) {
      System.out.println("React Native's JavaScript engine can't load on the JVM: " + err);
    }

    System.out.println("== React Native's packages and their modules");
    ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
    // getPackages is protected on ReactNativeHost, hence reflection.
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    ReactApplicationContext reactContext = new ReactApplicationContext(app);
    for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
      System.out.println(reactPackage.getClass().getName());
      if (reactPackage instanceof TurboReactPackage) {
        // React Native creates these lazily by name, as JavaScript asks for them
        System.out.println("  " + ((TurboReactPackage) reactPackage).getReactModuleInfoProvider()
            .getReactModuleInfos().keySet());
        continue;
      }
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        System.out.println("  " + module.getName() + " " + module.getClass().getName());
      }
    }

    System.out.println("== the cocos2d-x version: FreakingMath");
    Activity game = Robolectric.buildActivity(FreakingMath.class).setup().get();
    System.out.println("content: " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
    // Without a saved account, setup has started the sign-in screen, whose intent is printed here.
    System.out.println("started: " + shadowOf(game).getNextStartedActivityForResult().intent);
    FreakingMath.updateAchievement("first_win");
    FreakingMath.displayInterstitial();

    System.out.println("== the AdsChartboost plugin");
    AdsChartboost chartboost = new AdsChartboost(game);
    // With type 1 and location 9, the plugin is expected to log the interstitial being cached and
    // then shown at Level Complete.
    chartboost.setup("app", "signature");
    chartboost.cacheAds(1, 9);
    chartboost.showAds(1, 9);

    System.out.println("== the ad SDK's video screen: VideoAdActivity");
    Advert.Format format = new Advert.Format(new HashMap<>());
    format.put("show_type", "AUTO");
    format.put("webview_url", "file:///android_asset/advert.html");
    Bundle content = new Bundle();
    content.putString("youtube_id", "video1");
    // The advert goes into the shared repository under the id that the intent extra below names,
    // so the activity can look it up when created.
    AdvertRepository.getInstance().addAdvert(new Advert("advert1", format, content));
    Intent show = new Intent(app, VideoAdActivity.class).putExtra("io.presage.extras.ADVERT_ID", "advert1");
    VideoAdActivity video = Robolectric.buildActivity(VideoAdActivity.class, show).setup().get();
    // The web view is found by its tag inside the content view; its last loaded URL should be the
    // webview_url set above.
    System.out.println("web view: " + shadowOf((WebView) video.findViewById(android.R.id.content)
        .findViewWithTag("webview")).getLastLoadedUrl());
  }
}
