// A plain stand-in of the ad SDK's advert, as its ad server would describe it: an id, a format
// (the screen's settings and the page's parameters) and a content; what it is told is logged.
package io.presage.advert;

import android.os.Bundle;

import io.presage.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class Advert {
	private final String id;
	private final Format format;
	private final Bundle content;

	public Advert(String id, Format format, Bundle content) {
		this.id = id;
		this.format = format;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public Format getFormat() {
		return format;
	}

	public Bundle getContent() {
		return content;
	}

	public void updateStatus(String status) {
		Logger.log("Advert", id + " status " + status);
	}

	public void reportAction(String action) {
		Logger.log("Advert", id + " action " + action);
	}

	public void reportAction(String action, String detail) {
		Logger.log("Advert", id + " action " + action + ": " + detail);
	}

	public static class Format extends HashMap<String, Object> {
		private final Map<String, Object> params;

		public Format(Map<String, Object> params) {
			this.params = params;
		}

		public Map<String, Object> getParams() {
			return params;
		}
	}
}
