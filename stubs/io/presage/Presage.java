// A plain stand-in of the ad SDK's entry point: no ad network is here, so no ad is ever found.
package io.presage;

import android.content.Context;

import io.presage.utils.IADHandler;
import io.presage.utils.Logger;

public class Presage {
	private static final Presage instance = new Presage();
	private Context context;

	public static Presage getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void start() {
		Logger.log("Presage", "started for " + context.getPackageName());
	}

	public void adToServe(String type, IADHandler handler) {
		handler.onAdNotFound();
	}
}
