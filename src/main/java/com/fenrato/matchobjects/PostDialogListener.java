/*
 * Turns the outcome of a Facebook feed dialog into a short toast. A completed dialog whose result
 * bundle holds a post_id counts as posted. A completed dialog without one, and an error of either
 * kind, counts as nothing posted. Cancelling shows nothing at all.
 */
package com.fenrato.matchobjects;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Listens to the Facebook feed dialog and tells the player whether the post went up.
 */
public class PostDialogListener implements Facebook.DialogListener {
	/**
	 * The context is needed to build the toasts, and the listener keeps it for as long as the
	 * listener itself is held.
	 */
	private Context context;

	public PostDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onComplete(Bundle values) {
		if (values.getString("post_id") != null)
			show("Posted to your wall");
		else
			show("Nothing was posted");
	}

	@Override
	public void onFacebookError(FacebookError e) {
		show("Facebook error, nothing was posted");
	}

	@Override
	public void onError(DialogError e) {
		show("Facebook error, nothing was posted");
	}

	@Override
	public void onCancel() {
	}

	private void show(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
