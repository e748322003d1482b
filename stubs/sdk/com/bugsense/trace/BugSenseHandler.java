// Stand-in for BugSense crash reports: records what the app reports, sends nothing.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public final class BugSenseHandler {
	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSenseHandler", "start session");
	}

	public static void sendExceptionMessage(String tag, String message, Exception e) {
		Log.e("BugSenseHandler", tag + ": " + message, e);
	}
}
