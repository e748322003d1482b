// Stand-in for the ad network's interstitials: records which ad the app asked for, shows none.
package com.creatiosoft.meditationbanner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CreatioSoftInit {
	public CreatioSoftInit(Context context, Activity activity) {
	}

	public void callForAdType(String type) {
		Log.i("CreatioSoftInit", "ad " + type);
	}

	public void callAppExit() {
		Log.i("CreatioSoftInit", "app exit");
	}

	public void callFullScreenAdsOnExit(Activity activity) {
		Log.i("CreatioSoftInit", "ad exit");
	}
}
