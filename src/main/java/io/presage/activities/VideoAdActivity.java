/*
 * Plays a Presage video advert: the advert is looked up by the id in the launch intent, and the
 * activity finishes at once if none is found. A full-screen WebView loads the format's webview_url
 * and gets two JavaScript bridges, while a YouTube player view is layered above it, sized and
 * placed from the format's zone map. VideoPlayer events are passed into the page by loading
 * javascript: URLs that call VideoCallback. The player is shown or hidden through setVideoVisible,
 * which parks it off-screen with a huge negative bottom margin. Any pause reports a cancel and
 * closes the activity.
 */
package io.presage.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;

import io.presage.advert.Advert;
import io.presage.advert.AdvertRepository;
import io.presage.utils.DisplayUtils;
import io.presage.utils.Logger;
import io.presage.utils.video.VideoPlayer;
import io.presage.utils.video.VideoPlayerListener;

import java.util.ArrayList;
import java.util.Map;

public class VideoAdActivity extends YouTubeBaseActivity implements VideoPlayerListener {
	WebView webView;
	YouTubePlayerView youTubeView;
	private Advert advert;
	VideoPlayer videoController;
	/**
	 * Bottom margin the player had before being hidden; -1 means none is saved.
	 */
	int savedBottomMargin;

	public VideoAdActivity() {
		Logger.log("VideoAdActivity", "VideoAdActivity construction");
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout view = new FrameLayout(this);
		FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewLayoutParams.setMargins(0, 0, 0, 0);
		setContentView(view, viewLayoutParams);

		savedBottomMargin = -1;

		// The launch intent must carry extras holding the advert id; if getExtras returns null
		// this line throws.
		Bundle bundle = getIntent().getExtras();
		String presageId = bundle.getString("io.presage.extras.ADVERT_ID");
		advert = AdvertRepository.getInstance().getAdvert(presageId);

		if (advert == null) {
			finish();
		} else {
			webView = new WebView(this);
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			// Clears every cookie in the app's shared WebView cookie store, not only this page's,
			// before the ad page loads.
			cookieManager.removeAllCookie();
			
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearAnimation();
			webView.resumeTimers();
			
			youTubeView = new YouTubePlayerView(this);

			youTubeView.setOnTouchListener(new VideoTouchListener(this));

			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new WebViewInterface(this, this,
					advert, advert.getFormat(), advert.getFormat().getParams()), "Presage");
			// Absent keys fall back to unmuted and auto-start; a value of another type would throw
			// ClassCastException.
			Boolean muted = (Boolean) advert.getFormat().get("muted");
			if (muted == null) {
				muted = false;
			}
			Boolean autoStart = (Boolean) advert.getFormat().get("auto_start");
			if (autoStart == null) {
				autoStart = true;
			}

			VideoShowType videoShowType;

			// Only the exact strings AUTO and MANUAL pick those modes; any other value, or none,
			// gives DIRECT, the one mode where the player is visible from the start.
			String showType = (String) advert.getFormat().get("show_type");
			if (showType != null) {
				if (showType.equals("AUTO")) {
					videoShowType = VideoShowType.AUTO;
				} else if (showType.equals("MANUAL")) {
					videoShowType = VideoShowType.MANUAL;
				} else {
					videoShowType = VideoShowType.DIRECT;
				}
			} else {
				videoShowType = VideoShowType.DIRECT;
			}

			String youtubeId = advert.getContent().getString("youtube_id");
			// This activity is passed as the listener, so the player's events arrive at the
			// onVideo methods and setVideoVisible below.
			videoController = new VideoPlayer(this, youTubeView,
					this, muted, autoStart, videoShowType, youtubeId);

			webView.addJavascriptInterface(new VideoJavascriptInterface(
					this), "PresageVideo");
			webView.loadData("", "text/html", null);
			webView.setBackgroundResource(android.R.color.transparent);
			webView.setTag("webview");
			webView.setWebChromeClient(new VideoChromeClient(this));
			// Parsed once so the client below can compare each link's scheme and authority with
			// the ad page's own.
			final Uri page = Uri.parse((String) advert.getFormat().get("webview_url"));
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links with the same scheme and authority (host and port) as the page load in
					// place; a link to the same host over http from a page served over https
					// differs in scheme and is sent to another app.
					Uri uri = Uri.parse(url);
					if (TextUtils.equals(uri.getScheme(), page.getScheme())
							&& TextUtils.equals(uri.getAuthority(), page.getAuthority())) {
						return false;
					}
					// Other sites open outside, away from the page's Presage interfaces
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
			});
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			
			webView.loadUrl((String) advert.getFormat().get("webview_url"));

			view.addView(webView, viewLayoutParams);

			// Defaults fill the parent from the top-left corner and apply to any part of the zone
			// the format leaves out.
			FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mParams.leftMargin = 0;
			mParams.topMargin = 0;
			mParams.gravity = Gravity.TOP | Gravity.LEFT;

			Map<String, Object> youtubeZone = (Map<String, Object>) advert.getFormat()
					.get("zone");

			if (youtubeZone != null) {
				// Size
				Map<String, Double> size = (Map<String, Double>) youtubeZone
						.get("size");
				if (size != null) {
					Double zoneWidth = size.get("width");
					if (zoneWidth != null) {
						if (zoneWidth > 0) {
							mParams.width = DisplayUtils
									.dpToPx((int) Math.round(zoneWidth));
						}
					}

					Double zoneHeight = size.get("height");
					if (zoneHeight != null) {
						if (zoneHeight > 0) {
							mParams.height = DisplayUtils
									.dpToPx((int) Math.round(zoneHeight));
						}
					}
				}

				// Margins
				Map<String, Double> margins = (Map<String, Double>) youtubeZone
						.get("margins");
				if (margins != null) {
					Double marginLeft = margins.get("left");
					if (marginLeft != null) {
						if (marginLeft > 0) {
							mParams.leftMargin = DisplayUtils
									.dpToPx((int) Math.round(marginLeft));
						}
					}

					Double marginTop = margins.get("top");
					if (marginTop != null) {
						if (marginTop > 0) {
							mParams.topMargin = DisplayUtils
									.dpToPx((int) Math.round(marginTop));
						}
					}

					Double marginRight = margins.get("right");
					if (marginRight != null) {
						if (marginRight > 0) {
							mParams.rightMargin = DisplayUtils
									.dpToPx((int) Math.round(marginRight));
						}
					}

					Double marginBottom = margins.get("bottom");
					if (marginBottom != null) {
						if (marginBottom > 0) {
							mParams.bottomMargin = DisplayUtils
									.dpToPx((int) Math.round(marginBottom));
						}
					}
				}

				// Gravity
				ArrayList<String> gravity = (ArrayList<String>) youtubeZone
						.get("gravity");
				if (gravity != null) {
					// A listed gravity replaces the default instead of adding to it; unknown words
					// are skipped, and an empty list leaves gravity at 0.
					mParams.gravity = 0;
					for (String str : gravity) {
						if (str.equals("top")) {
							mParams.gravity = mParams.gravity | Gravity.TOP;
						} else if (str.equals("left")) {
							mParams.gravity = mParams.gravity | Gravity.LEFT;
						} else if (str.equals("bottom")) {
							mParams.gravity = mParams.gravity | Gravity.BOTTOM;
						} else if (str.equals("right")) {
							mParams.gravity = mParams.gravity | Gravity.RIGHT;
						} else if (str.equals("center")) {
							mParams.gravity = mParams.gravity | Gravity.CENTER;
						} else if (str.equals("center_horizontal")) {
							mParams.gravity = mParams.gravity
									| Gravity.CENTER_HORIZONTAL;
						} else if (str.equals("center_vertical")) {
							mParams.gravity = mParams.gravity
									| Gravity.CENTER_VERTICAL;
						}
					}
				}
			}

			// Keep the player off-screen until it is meant to be shown
			if (videoShowType != VideoShowType.DIRECT) {
				// Stores the zone's bottom margin so showing the player can restore it, while
				// -99999 keeps the view far below the screen until then.
				savedBottomMargin = mParams.bottomMargin;
				mParams.bottomMargin = -99999;
			}
			view.addView(youTubeView, mParams);

			// Marked loaded only after both views are attached.
			advert.updateStatus("loaded");
		}
	}

	@Override
	public void onPause() {
		// Any pause, including leaving to open an outside link, reports a cancel and ends the ad;
		// clearing advert limits the cancel to one report and silences later reports from the
		// callbacks.
		super.onPause();
		if (advert != null) {
			advert.reportAction("cancel");
			advert = null;
		}

		finish();
	}
	
	/**
	 * Back presses are swallowed, so the back button does not close the ad.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onDestroy() {
		// The player is stopped and released before teardown; it is null when onCreate finished
		// early for a missing advert.
		if (videoController != null) {
			videoController.stop();
			videoController.release();
		}
		super.onDestroy();
	}

	@Override
	public void onVideoPrepared() {
		// Calls into the page's VideoCallback object, which the loaded page must define.
		webView.loadUrl("javascript:VideoCallback.prepared();");
	}

	@Override
	public void onVideoError() {
		if (advert != null) {
			advert.reportAction("youtube", "ERROR PLAYING");
		}
		webView.loadUrl("javascript:VideoCallback.error();");
	}

	@Override
	public void onVideoCompleted() {
		webView.loadUrl("javascript:VideoCallback.completed();");
	}

	/**
	 * Unlike onVideoError, this failure closes the activity after reporting the reason.
	 */
	@Override
	public void onVideoFailed(String errorReason) {
		if (advert != null) {
			advert.reportAction("youtube", errorReason);
		}
		finish();
	}

	@Override
	public void onVideoShown() {
		if (advert != null) {
			advert.updateStatus("shown");
		}

	}

	@Override
	public void setVideoVisible(boolean visible) {
		// true restores the saved margin and resets the marker to -1; false saves the current
		// margin and moves the view off-screen. Setting the params again makes the view lay out
		// with the new margin.
		if (visible) {
			FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) youTubeView
					.getLayoutParams();
			mParams.bottomMargin = savedBottomMargin;
			youTubeView.setLayoutParams(mParams);
			savedBottomMargin = -1;
		} else {
			FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) youTubeView
					.getLayoutParams();
			savedBottomMargin = mParams.bottomMargin;
			mParams.bottomMargin = -99999;
			youTubeView.setLayoutParams(mParams);
		}
	}
}
