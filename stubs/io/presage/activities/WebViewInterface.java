// A plain stand-in of the ad SDK's "Presage" interface of the video page; it keeps what it is given.
package io.presage.activities;

import android.content.Context;

import io.presage.advert.Advert;

import java.util.Map;

class WebViewInterface {
	final Context context;
	final VideoAdActivity activity;
	final Advert advert;
	final Advert.Format format;
	final Map<String, Object> params;

	WebViewInterface(Context context, VideoAdActivity activity, Advert advert,
			Advert.Format format, Map<String, Object> params) {
		this.context = context;
		this.activity = activity;
		this.advert = advert;
		this.format = format;
		this.params = params;
	}
}
