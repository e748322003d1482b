/*
 * Android host for the game: it embeds the libGDX view in a layout, adds a Google+ +1 button,
 * starts ad, analytics and crash-reporting sessions, and answers the game's ActionResolver calls.
 * Calls that touch dialogs, views or billing are forwarded through Handlers created on the UI
 * thread. Owning the inAppKey product sets the preference flag "adds", which suppresses
 * interstitial ads; the billing service has to be bound through the purchase query before a
 * purchase can start.
 */
package com.fenrato.matchobjects;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bugsense.trace.BugSenseHandler;
import com.creatiosoft.meditationbanner.CreatioRef;
import com.creatiosoft.meditationbanner.CreatioSoftInit;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;

public class MainActivity extends AndroidApplication implements
		ActionResolver,GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	Facebook facebook = new Facebook(FB_APP_ID);
	private Bundle buyIntentBundle;
	private ServiceConnection mServiceConn;
	private IInAppBillingService mService;
	private PendingIntent pendingIntent;
	private SharedPreferences mPrefs;
	private View gameView;
	/**
	 * Same preference file StartGame opens; its boolean "adds" records the ad-removal purchase and
	 * is read before each interstitial request.
	 */
	public static Preferences pref;
	private String sharingText = " Check out this most addictive match 3 game. Try it";
	private String packageName = "com.fenrato.matchobjects";
	private String URL = "https://play.google.com/store/apps/details?id=com.fenrato.matchobjects";
	private final static String FB_APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Handlers created as field initializers bind to the UI thread, because the activity is
	 * constructed there; this one starts a purchase only when a network is active and reports any
	 * failure to the crash reporter.
	 */
	public Handler handlerInAppBilling = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try

			{
				if (checkInternetConnection())

				{
					startPurchase();
				} else {
					Toast.makeText(MainActivity.this,
							"Internet Connection Required", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e)

			{
				BugSenseHandler.sendExceptionMessage("GLGame",
						"in InApp billing", e);
			}
		}
	};
	public Handler queryPurchase  = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			try {
				myQueryforPurchase();
			} catch (Exception e) {
			}
		}
	};

	RelativeLayout rlLayout;
	RelativeLayout googleRelative;
	PlusClient mPlusClient;
	PlusOneButton mPlusOneSmallButton;
	private String inAppKey = "gemsblast";
	private final static int PLUS_ONE_REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// The content layout has to be set before findViewById can locate the game and Google+
		// containers.
		setContentView(R.layout.game);
		mPrefs = getPreferences(MODE_PRIVATE);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// GLES 1.x rendering without sensors; the wakelock keeps the screen on during play.
		cfg.useGL20 = false;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		cfg.hideStatusBar = true;
		cfg.useWakelock = true;
		rlLayout=(RelativeLayout)findViewById(R.id.game_view);
		gameView = initializeForView(new StartGame(this), cfg);
		rlLayout.addView(gameView);
		googleRelative=(RelativeLayout)findViewById(R.id.g_plus_relative);
		mPlusClient = new PlusClient.Builder(this, this, this)
		.clearScopes().build();
		mPlusOneSmallButton=new PlusOneButton(this);
		mPlusOneSmallButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		googleRelative.addView(mPlusOneSmallButton);
		// Gdx.app exists only after initializeForView above, so this lookup cannot move before it.
		pref = Gdx.app.getPreferences("gemsblast");
		// The +1 button starts hidden; the game reveals it through showGPlus(0).
		googleRelative.setVisibility(View.GONE);
		// Starts the ad helper and passes it its ad ids.
		CreatioRef _creref = new CreatioRef(this);
		_creref.execute();
		_creref.setAdMobIntrestiralId("YOUR_ADMOB_INTERSTITIAL_ID");
		_creref.setStartAppId("YOUR_STARTAPP_ID");
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
	}
	@Override
	protected void onResume() {
		mPlusOneSmallButton.initialize(mPlusClient, URL, PLUS_ONE_REQUEST_CODE);
		super.onResume();
	}
	void myQueryforPurchase() {
		
		
		// Skipped when ads are already removed or no network is active, so the stored purchase
		// state is refreshed only while it is still false.
		if (pref != null&&!pref.getBoolean("adds", false)) {
			if (checkInternetConnection()) {
				new Thread() {

					@Override
					public void run() {
						// Binding happens on a worker thread, but the connection callbacks arrive
						// on the main thread; once connected, owned purchases are queried right
						// away.
						mServiceConn = new ServiceConnection() {
							@Override
							public void onServiceDisconnected(
									ComponentName name) {
								mService = null;
							}

							@Override
							public void onServiceConnected(
									ComponentName name,
									IBinder service) {
								mService = IInAppBillingService.Stub
										.asInterface(service);
								queryingForPurchase();
							}
						};
						bindService(
								new Intent(
										"com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
								mServiceConn, Context.BIND_AUTO_CREATE);
					};

				}.start();

			}
		}
	}

	void startPurchase() throws IntentSender.SendIntentException,
			RemoteException {
		try {
			// Billing API version 3 call that needs mService from a prior bind in
			// myQueryforPurchase; any exception, including one from a null service, is caught
			// below. The purchase flow's result returns to onActivityResult with request code
			// 1001.
			buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
					inAppKey, "inapp", null);
			
			pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001,
					new Intent(), 0, 0, 0);
			
		} catch (Exception e) {
			Log.getStackTraceString(e);
			e.printStackTrace();
			

		}

	}

	/**
	 * Reads owned in-app items; RESPONSE_CODE 0 means success, and the SKU and purchase-data lists
	 * share indexes, so item i of one pairs with item i of the other. Owning the inAppKey SKU sets
	 * and flushes "adds", so it persists across launches and turns off interstitials.
	 */
	void queryingForPurchase() {
		Bundle ownedItems;
		int response;
		try {
			ownedItems = mService.getPurchases(3, getPackageName(), "inapp",
					null);
			response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (int i = 0; i < purchaseDataList.size(); ++i) {

					String productId = ownedSkus.get(i);

					if (productId.equals(inAppKey)) {
						pref.putBoolean("adds", true);								
						pref.flush();
					}

				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True whenever the system reports an active network.
	 */
	public boolean checkInternetConnection() {
    	boolean _result = false;
    	
    	ConnectivityManager cm =
    	        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

    	// null when no network is active
    	NetworkInfo nInfo = cm.getActiveNetworkInfo();
    	if(nInfo!=null)
    	{
    		_result = true;
    	}
		return _result;
    }
	/**
	 * Leaving this empty replaces the default behaviour, which would finish the activity.
	 */
	@Override
	public void onBackPressed() {
		// back key is handled by the game screens
	};
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session and Plus client connection are tied to onStart and onStop so they
		// span the visible lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");		
		mPlusClient.connect();

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);	
		mPlusClient.disconnect();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the Facebook SDK so a pending authorization can complete.
		facebook.authorizeCallback(requestCode, resultCode, data);

	}

	protected Handler interstitialHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A new ad helper is made per message; the message code is one of StartGame's ad
			// constants, and the exit code shows an exit ad and then finishes the activity.
			CreatioSoftInit _cre  = new CreatioSoftInit(getApplicationContext(),MainActivity.this);
			switch (msg.what) {
			case StartGame.START_ADDS:
				_cre.callForAdType("start");
				break;
			case StartGame.GIFT_ADDS:
				_cre.callForAdType("gift");
				break;
			case StartGame.END_ADDS:
				_cre.callForAdType("end");
				break;
			case StartGame.EXIT_ADDS:
				_cre.callAppExit();
				_cre.callFullScreenAdsOnExit(MainActivity.this);
				finish();
				break;	
			}
		}
	};

	@Override
	public void showInterstitialAdds(int addStatus) {
		// With ads removed, only the exit code still acts, finishing the activity without an ad:
		// with "adds" true, EXIT_ADDS closes the app while START_ADDS does nothing.
		if(!pref.getBoolean("adds", false)){
			interstitialHandler.sendEmptyMessage(addStatus);
		}else  if (addStatus == StartGame.EXIT_ADDS) {
			finish();
		}		
	}

	@Override
	public void startInAppPurchase() {
		// Posted so the purchase flow starts from the UI thread.
		handlerInAppBilling.sendEmptyMessage(0);
	}

	@Override
	public void QueryPurchase() {
		myQueryforPurchase();
	}

	@Override
	public void flurry(String s) {
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(s);
	}

	public void ShowFacebook() {
		// Without a valid session it first authorizes with no extra permissions, saves the token
		// and expiry in the activity's preferences, then opens the feed dialog; with a session it
		// opens the dialog directly.
		if (!facebook.isSessionValid()) {
			facebook.authorize(MainActivity.this, new String[] {},
					new Facebook.DialogListener() {

						@Override
						public void onCancel() {
						}

						@Override
						public void onComplete(Bundle values) {
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("access_token",
									facebook.getAccessToken());
							editor.putLong("access_expires",
									facebook.getAccessExpires());
							editor.commit();
							Bundle params = new Bundle();
							params.putString("to", "");
							params.putString("link",
									"https://play.google.com/store/apps/details?id="
											+ packageName);
							params.putString("picture",
									"http://studio.example/ourforum/images/stick1.png");
							facebook.dialog(MainActivity.this, "feed", params,
									new PostDialogListener(
											getApplicationContext()));
						}

						@Override
						public void onError(DialogError e) {

						}

						@Override
						public void onFacebookError(FacebookError error) {

						}

					});
		} else {

			Bundle params = new Bundle();
			params.putString("to", "");
			params.putString("link", "https://play.google.com/store/apps/details?id="
					+ packageName);
			params.putString("picture",
					"http://studio.example/ourforum/images/stick1.png");
			facebook.dialog(MainActivity.this, "feed", params,
					new PostDialogListener(getApplicationContext()));
		}
	}

	protected Handler facebookHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ShowFacebook();
		}
	};

	@Override
	public void facebook() {
		// Routed through facebookHandler so the login and feed dialogs run on the UI thread.
		facebookHandler.sendEmptyMessage(0);
	}

	@Override
	public void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The shared text is the fixed sharing line followed by the store listing for this
		// package.
		String shareBody = sharingText
				+ ": https://play.google.com/store/apps/details?id="
				+ packageName;
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Gems Blast");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public void watsapp() {
		// Without WhatsApp installed, its store page opens instead; otherwise the send intent is
		// restricted to that app's package.
		if (!whatsappInstalledOrNot()) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en")));
		} else {
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			String shareBody = sharingText
					+ " \n"
					+ "Download this app for free at https://play.google.com/store/apps/details?id="
					+ packageName;
			waIntent.setPackage("com.whatsapp");
			if (waIntent != null) {

				waIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(waIntent, "Share with"));
			}
		}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
	 * is how absence is detected.
	 */
	private boolean whatsappInstalledOrNot() {
		String uri = "com.whatsapp";
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getApplicationInfo(uri, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void sendMail() {
		// Opens a mail chooser prefilled with the feedback recipient, subject and body.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "promotions@studio.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Feedback for Gems Blast Game");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Insert your feedback");
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	@Override
	public void RateThisApp() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id="
						+ packageName)));
	}

	@Override
	public void moreGames() {
		// Opens the studio's web page with this package name as a query parameter.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://studio.example/webmoreapp/index.php?packagename="+packageName)));
	}
	
	protected Handler GplusHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message code of 0 shows the +1 button; any other value hides it.
			if(msg.what==0){
				googleRelative.setVisibility(View.VISIBLE);
			}else{
				googleRelative.setVisibility(View.GONE);
			}
		}
	};
	
	@Override
	public void showGPlus(int show) {
		// The view change is posted to the UI thread, since libGDX game code runs on its own GL
		// thread.
		GplusHandler.sendEmptyMessage(show);
		
	}
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}
	@Override
	public void onConnected(Bundle arg0) {
		
	}
	@Override
	public void onDisconnected() {
		
	}

}
