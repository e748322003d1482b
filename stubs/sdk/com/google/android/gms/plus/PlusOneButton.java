// Stand-in for Google's +1 button: a plain button showing "+1".
package com.google.android.gms.plus;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

public class PlusOneButton extends Button {
	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
	}

	/**
	 * Only logs; Google's button loads its +1 state.
	 */
	public void initialize(PlusClient plusClient, String url, int activityRequestCode) {
		Log.i("PlusOneButton", "initialize " + url);
	}
}
