/*
 * Robolectric tests of MainActivity, driven through a Device that builds and sets up the activity.
 * Each test calls an activity method directly and then checks one of four things: the next started
 * intent, the latest toast, whether the activity is finishing, or the ordered messages the ad,
 * analytics, Google+, Facebook and billing libraries logged under their tags, read back through
 * Device.asked. idle runs the main looper so that work posted there has run before a check.
 */
package com.fenrato.matchobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is the Play Store details prefix, and the checks append either the game's package or
	 * another package to it.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";
	private Device phone;
	private MainActivity activity;

	@Before
	public void launch() {
		phone = new Device();
		activity = phone.activity;
	}

	private void idle() {
		// An always-true condition makes waitFor skip its loop and idle the main looper once, so
		// this only drains pending main-thread work.
		phone.waitFor("the main looper", () -> true);
	}

	/** The next activity started, or the one offered through a chooser. */
	private Intent started(String action) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		// A chooser carries the offered intent in EXTRA_INTENT. Returning that inner intent lets
		// callers check its extras, data and package. A wrong action fails at assertEquals before
		// anything else is read.
		return action.equals(Intent.ACTION_CHOOSER) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
	}

	@Test
	public void launchShowsTheGameAndStartsTheServices() {
		ViewGroup gameView = activity.findViewById(R.id.game_view);
		assertEquals(((AndroidGraphics) activity.getGraphics()).getView(), gameView.getChildAt(0));
		assertEquals(View.GONE, activity.findViewById(R.id.g_plus_relative).getVisibility());
		// Whole lists are compared, so any extra, missing or reordered log entry fails the check.
		assertEquals(Arrays.asList("execute", "admob YOUR_ADMOB_INTERSTITIAL_ID", "startapp YOUR_STARTAPP_ID"),
				Device.asked("CreatioRef"));
		assertEquals(Arrays.asList("start session"), Device.asked("BugSenseHandler"));
		assertEquals(Arrays.asList("initialize " + STORE + "com.fenrato.matchobjects"), Device.asked("PlusOneButton"));
		// The Flurry session ends and PlusClient disconnects only when the activity is paused and
		// stopped, so those two lists are read after the lifecycle moves on.
		phone.controller.pause().stop();
		assertEquals(Arrays.asList("start session", "end session"), Device.asked("FlurryAgent"));
		assertEquals(Arrays.asList("connect", "disconnect"), Device.asked("PlusClient"));
	}

	@Test
	public void sharingRatingMailAndMoreGamesStartTheirIntents() {
		activity.share();
		assertTrue(started(Intent.ACTION_CHOOSER).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "com.fenrato.matchobjects"));
		activity.watsapp();
		assertEquals(STORE + "com.whatsapp&hl=en", started(Intent.ACTION_VIEW).getDataString());
		// With no whatsapp package installed, the app opens the store page. Once Robolectric's
		// package manager lists the package, the app instead sends a chooser aimed at it.
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(activity.getPackageManager()).installPackage(whatsapp);
		activity.watsapp();
		assertEquals("com.whatsapp", started(Intent.ACTION_CHOOSER).getPackage());
		activity.sendMail();
		assertEquals("promotions@studio.example", started(Intent.ACTION_CHOOSER).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		activity.RateThisApp();
		assertEquals(STORE + "com.fenrato.matchobjects", started(Intent.ACTION_VIEW).getDataString());
		activity.moreGames();
		assertTrue(started(Intent.ACTION_VIEW).getDataString().startsWith("http://studio.example/webmoreapp/"));
	}

	@Test
	public void facebookSignsInOnceThenPostsTheFeed() {
		activity.facebook();
		idle();
		assertEquals("Posted to your wall", ShadowToast.getTextOfLatestToast());
		// The first call signs in and leaves an access_token in the activity's private
		// preferences. The second call finds the token and goes straight to the feed dialog, which
		// is why authorize is logged once and the feed twice.
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getString("access_token", null) != null);
		activity.facebook();
		idle();
		assertEquals(Arrays.asList("authorize YOUR_FACEBOOK_APP_ID", "dialog feed " + STORE + "com.fenrato.matchobjects",
				"dialog feed " + STORE + "com.fenrato.matchobjects"), Device.asked("Facebook"));
	}

	@Test
	public void interstitialsAskTheAdForEachKindAndExitCloses() {
		activity.showInterstitialAdds(StartGame.START_ADDS);
		activity.showInterstitialAdds(StartGame.GIFT_ADDS);
		activity.showInterstitialAdds(StartGame.END_ADDS);
		idle();
		// Start, gift and end ads leave the activity running. Only EXIT_ADDS logs "app exit"
		// before its ad and then finishes the activity.
		assertFalse(activity.isFinishing());
		activity.showInterstitialAdds(StartGame.EXIT_ADDS);
		idle();
		assertEquals(Arrays.asList("ad start", "ad gift", "ad end", "app exit", "ad exit"), Device.asked("CreatioSoftInit"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void removedAdsAskForNoneAndExitStillCloses() {
		// With the shared "adds" flag true, no ad request is logged for any kind, yet EXIT_ADDS
		// still finishes the activity.
		MainActivity.pref.putBoolean("adds", true);
		MainActivity.pref.flush();
		activity.showInterstitialAdds(StartGame.START_ADDS);
		activity.showInterstitialAdds(StartGame.EXIT_ADDS);
		idle();
		assertEquals(0, Device.asked("CreatioSoftInit").size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void purchaseNeedsTheInternetAndStoresOnlyWhatIsOwned() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the purchase stops at a toast. The saved NetworkInfo is restored
		// afterwards so that billing can bind.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.startInAppPurchase();
		idle();
		assertEquals("Internet Connection Required", ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.QueryPurchase();
		// Binding the billing service completes on the looper, so the test waits for the first
		// logged request before buying. Buying only logs a buy intent and leaves the flag false.
		// The flag turns true only after the item is owned and purchases are queried again.
		phone.waitFor("the billing service", () -> Device.asked("PlayStore").size() == 1);
		activity.startInAppPurchase();
		idle();
		assertEquals("buy intent for gemsblast", Device.asked("PlayStore").get(1));
		assertFalse(MainActivity.pref.getBoolean("adds", false));
		phone.store.own("gemsblast");
		activity.QueryPurchase();
		phone.waitFor("the purchase", () -> MainActivity.pref.getBoolean("adds", false));
	}

	@Test
	public void gPlusPanelShowsAndHides() {
		View panel = activity.findViewById(R.id.g_plus_relative);
		// 0 shows the Google+ panel and 1 hides it. Each check follows idle so that any change
		// posted to the main thread has run.
		activity.showGPlus(0);
		idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		activity.showGPlus(1);
		idle();
		assertEquals(View.GONE, panel.getVisibility());
	}
}
