// Stand-in for Flurry analytics: records sessions and events, sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "start session");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "end session");
	}

	public static void onPageView() {
	}

	public static void logEvent(String event) {
		Log.i("FlurryAgent", "event " + event);
	}
}
