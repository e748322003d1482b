/*
 * Stand-in for the phone the app runs on, under Robolectric. It launches MainActivity, plays the Play
 * Store's part in binding the billing service (PlayStore), runs libGDX's renderer callbacks on a frame
 * thread of its own over StandInGL, as GLSurfaceView's GL thread would, and turns taps, drags and the back
 * key at game points (the 682x1024 camera) into the events a phone delivers to the game view.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.fenrato.matchobjects.MainActivity;
import com.fenrato.matchobjects.ScreenType;
import com.fenrato.matchobjects.StartGame;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.khronos.opengles.GL10;

public class Device {
	/** Whether libGDX's natives load on this machine; without them the game loop cannot run. */
	public static final boolean NATIVES = loadNatives();

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final PlayStore store;
	private final AndroidGraphics graphics;
	private final DisplayMetrics screen;
	private volatile boolean running;
	private volatile int frames;
	/** Game time the drawn frames have covered: the sum of their delta times. */
	public volatile float clock;
	private volatile Throwable failure;
	private Thread frameThread;

	public Device() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application application = RuntimeEnvironment.getApplication();
		store = new PlayStore(application);
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		screen = activity.getResources().getDisplayMetrics();
	}

	private static boolean loadNatives() {
		try {
			GdxNativesLoader.load();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/** What the app asked of a stand-in (by its log tag), in order. */
	public static List<String> asked(String standIn) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(standIn))
			messages.add(item.msg);
		return messages;
	}

	public StartGame game() {
		return (StartGame) activity.getApplicationListener();
	}

	/** Creates the surface and draws frames until stop(); skips the test where the natives cannot load. */
	public Device start() {
		Assume.assumeTrue("libGDX's natives do not load on " + System.getProperty("os.arch"), NATIVES);
		running = true;
		frameThread = new Thread(() -> {
			try {
				GL10 gl = StandInGL.create();
				graphics.onSurfaceCreated(gl, null);
				graphics.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);
				ScreenType shown = null;
				while (running) {
					graphics.onDrawFrame(gl);
					clock += graphics.getDeltaTime();
					frames++;
					if (game().getCurrentScreen() != shown)
						Log.i("Device", "screen " + (shown = game().getCurrentScreen()));
					Thread.sleep(5);
				}
			} catch (Throwable e) {
				failure = e;
			}
		}, "GLThread");
		frameThread.start();
		return this;
	}

	public void stop() throws InterruptedException {
		running = false;
		if (frameThread != null)
			frameThread.join();
	}

	/** Runs the main looper (where the app's Handlers live) until the condition holds. */
	public void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (failure != null)
				throw new AssertionError("the game failed", failure);
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a task on the frame thread between two frames (libGDX's postRunnable) and returns its result. */
	public <T> T onFrame(Supplier<T> task) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		activity.postRunnable(() -> result.complete(task.get()));
		waitFor("the next frame", result::isDone);
		return result.join();
	}

	public void frames(int count) {
		int until = frames + count;
		waitFor(count + " frames", () -> frames >= until);
	}

	public void idleFor(long millis) {
		long until = System.currentTimeMillis() + millis;
		waitFor(millis + " ms", () -> System.currentTimeMillis() >= until);
	}

	/** A finger going down, moving or lifting (MotionEvent action) at game point (x, y). */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * screen.widthPixels / 682f,
				screen.heightPixels - y * screen.heightPixels / 1024f, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frames(3);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A short press of the back key. */
	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(3);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(3);
	}
}
