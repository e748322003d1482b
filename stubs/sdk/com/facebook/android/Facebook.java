// Stand-in for the Facebook Android SDK's session and dialogs: signs in at once and posts nowhere.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {
	private final String appId;
	private String accessToken;
	private long accessExpires;
	private int posts;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	/**
	 * Unlike the SDK, no login shows: a one-hour token is set and onComplete runs at once.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Log.i("Facebook", "authorize " + appId);
		accessToken = "token-" + appId;
		accessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/**
	 * Empty; the SDK finishes single sign-on here.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", "dialog " + action + " " + parameters.getString("link"));
		Bundle values = new Bundle();
		values.putString("post_id", appId + "_" + (++posts));
		listener.onComplete(values);
	}
}
