// Stand-in for Google+ sign-in (Google Play services): records connect and disconnect, reaches no server.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient {
	public static class Builder {
		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener listener) {
		}

		public Builder clearScopes() {
			return this;
		}

		public PlusClient build() {
			return new PlusClient();
		}
	}

	public void connect() {
		Log.i("PlusClient", "connect");
	}

	public void disconnect() {
		Log.i("PlusClient", "disconnect");
	}
}
