// Stand-in for the ad network's set-up call: records the ids it is given, shows no ad.
package com.creatiosoft.meditationbanner;

import android.content.Context;
import android.util.Log;

public class CreatioRef {
	public CreatioRef(Context context) {
	}

	public void execute() {
		Log.i("CreatioRef", "execute");
	}

	public void setAdMobIntrestiralId(String id) {
		Log.i("CreatioRef", "admob " + id);
	}

	public void setStartAppId(String id) {
		Log.i("CreatioRef", "startapp " + id);
	}
}
