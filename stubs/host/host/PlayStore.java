/*
 * Stand-in for the Play Store's in-app billing service. It answers unpaid: nothing is owned, and a buy
 * request gives a buy intent whose purchase never completes. Only a test's own call to own() marks an
 * item owned.
 */
package host;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class PlayStore extends IInAppBillingService.Stub {
	private final Context context;
	private final ArrayList<String> owned = new ArrayList<String>();

	public PlayStore(Context context) {
		this.context = context;
	}

	public void own(String sku) {
		owned.add(sku);
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Log.i("PlayStore", "buy intent for " + sku);
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Log.i("PlayStore", "purchases asked: " + owned.size() + " owned");
		ArrayList<String> data = new ArrayList<String>();
		for (String sku : owned)
			data.add("{\"productId\":\"" + sku + "\"}");
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return answer;
	}
}
