/*
 * Tests the ad SDK's video screen against two adverts that a static block places in the shared
 * AdvertRepository before any test runs. "auto" has show type AUTO and a full zone; "direct" has
 * no show type and a partial zone. Each test starts the activity through start, which puts the
 * advert id in the intent extra and runs setup. It then reads the player's layout, the web view's
 * shadow and the log.
 */
package io.presage.activities;

import static com.velvolia.freakingmath.ReactNativeTest.logged;
import static io.presage.utils.DisplayUtils.dpToPx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import io.presage.advert.Advert;
import io.presage.advert.AdvertRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The ad SDK's video screen, started as the SDK starts it, for adverts as its ad server gives them. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdActivityTest {
  static {
    Map<String, Object> auto = new HashMap<>();
    // Sizes and margins are given in dp as Double values; the auto zone places a 300 by 200 dp
    // player with left 10, top 20 and bottom 30.
    auto.put("size", Map.of("width", 300.0, "height", 200.0));
    auto.put("margins", Map.of("left", 10.0, "top", 20.0, "bottom", 30.0));
    auto.put("gravity", new ArrayList<>(Arrays.asList("bottom", "center_horizontal")));
    hold("auto", "AUTO", auto);
    Map<String, Object> direct = new HashMap<>();
    direct.put("margins", Map.of("bottom", 15.0));
    direct.put("gravity", new ArrayList<>(Arrays.asList("right")));
    // With a null show type, this advert's player is expected in place at once; with no size, its
    // width fills the parent.
    hold("direct", null, direct);
  }

  private static void hold(String id, String showType, Map<String, Object> zone) {
    Advert.Format format = new Advert.Format(Map.of("id", id));
    format.put("show_type", showType);
    // The page address and the video id are built from the advert id, so a log such as "stop
    // video-auto" tells which advert it belongs to.
    format.put("webview_url", "https://ads.example/" + id);
    format.put("zone", zone);
    Bundle content = new Bundle();
    content.putString("youtube_id", "video-" + id);
    AdvertRepository.getInstance().addAdvert(new Advert(id, format, content));
  }

  private static ActivityController<VideoAdActivity> start(String id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAdActivity.class)
        .putExtra("io.presage.extras.ADVERT_ID", id);
    return Robolectric.buildActivity(VideoAdActivity.class, intent).setup();
  }

  private static FrameLayout.LayoutParams player(VideoAdActivity activity) {
    return (FrameLayout.LayoutParams) activity.youTubeView.getLayoutParams();
  }

  @Test
  public void laysOutTheAdvertFromItsZoneOffScreenUntilShown() {
    VideoAdActivity activity = start("auto").get();
    ShadowWebView page = shadowOf(activity.webView);
    assertEquals("https://ads.example/auto", page.getLastLoadedUrl());
    assertNotNull(page.getJavascriptInterface("Presage"));
    assertNotNull(page.getJavascriptInterface("PresageVideo"));
    WebViewClient client = page.getWebViewClient();
    // The test expects a link on the advert page's own host to stay in the web view, and any other
    // link to open an outside activity with that URI.
    assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://ads.example/next"));
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://elsewhere.example/"));
    assertEquals(Uri.parse("https://elsewhere.example/"), shadowOf(activity).getNextStartedActivity().getData());
    FrameLayout.LayoutParams params = player(activity);
    assertEquals(dpToPx(300), params.width);
    assertEquals(dpToPx(200), params.height);
    assertEquals(dpToPx(10), params.leftMargin);
    assertEquals(dpToPx(20), params.topMargin);
    assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
    // Until the video is shown, the bottom margin is -99999 instead of the zone's 30 dp, keeping
    // the player off screen; setVideoVisible(true) restores 30 dp.
    assertEquals(-99999, params.bottomMargin);
    assertTrue(logged("Advert", "auto status loaded"));
  }

  @Test
  public void directAdvertIsInPlaceAndUnknownAdvertFinishes() {
    FrameLayout.LayoutParams params = player(start("direct").get());
    assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
    assertEquals(dpToPx(15), params.bottomMargin);
    assertEquals(Gravity.RIGHT, params.gravity);
    // An id missing from the repository leaves the activity with no advert, and it finishes during
    // setup.
    assertTrue(start("unknown").get().isFinishing());
  }

  @Test
  public void videoCallbacksReachThePage() {
    VideoAdActivity activity = start("auto").get();
    activity.setVideoVisible(true);
    assertEquals(dpToPx(30), player(activity).bottomMargin);
    activity.setVideoVisible(false);
    assertEquals(-99999, player(activity).bottomMargin);
    activity.onVideoPrepared();
    // Each player callback is passed on by loading a javascript: URL that calls the matching
    // VideoCallback function in the page.
    assertEquals("javascript:VideoCallback.prepared();", shadowOf(activity.webView).getLastLoadedUrl());
    activity.onVideoCompleted();
    assertEquals("javascript:VideoCallback.completed();", shadowOf(activity.webView).getLastLoadedUrl());
    activity.onVideoError();
    assertEquals("javascript:VideoCallback.error();", shadowOf(activity.webView).getLastLoadedUrl());
    assertTrue(logged("Advert", "auto action youtube: ERROR PLAYING"));
    activity.onVideoShown();
    assertTrue(logged("Advert", "auto status shown"));
    activity.onVideoFailed("no network");
    assertTrue(logged("Advert", "auto action youtube: no network"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backIsIgnoredPauseCancelsAndDestroyReleasesThePlayer() {
    ActivityController<VideoAdActivity> controller = start("auto");
    controller.get().onBackPressed();
    assertFalse(controller.get().isFinishing());
    // After pause, an error is expected to log a cancel action and finish the activity.
    controller.pause();
    controller.get().onVideoError();
    assertTrue(logged("Advert", "auto action cancel"));
    assertTrue(controller.get().isFinishing());
    // Stopping and destroying stop and release the player for the auto advert's video id.
    controller.stop().destroy();
    assertTrue(logged("VideoPlayer", "stop video-auto"));
    assertTrue(logged("VideoPlayer", "release video-auto"));
  }

  @Test
  public void pageRemovesTheVideo() {
    VideoAdActivity activity = start("auto").get();
    // The player is kept before removeVideo, which sets the field to null; the kept view must end
    // up detached from its parent.
    FrameLayout player = activity.youTubeView;
    ((VideoJavascriptInterface) shadowOf(activity.webView).getJavascriptInterface("PresageVideo")).removeVideo();
    assertNull(player.getParent());
    assertNull(activity.youTubeView);
    assertTrue(logged("VideoPlayer", "stop video-auto"));
    assertTrue(logged("PresageVideo", "remove video"));
  }
}
