/*
 * The app's start on the device stand-in: launches MainActivity, runs the game until the main menu shows,
 * prints each screen shown and what the app asked of its stand-ins on the way, then stops.
 * Run with: mvn -q test -Dtest=Start
 */
package host;

import com.fenrato.matchobjects.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
	private static final List<String> SHOWN = Arrays.asList("Device", "CreatioRef", "CreatioSoftInit",
			"FlurryAgent", "BugSenseHandler", "PlusClient", "PlusOneButton", "PlayStore", "Facebook");

	@Test
	public void start() throws InterruptedException {
		if (!Device.NATIVES) {
			System.out.println("libGDX's natives do not load on " + System.getProperty("os.arch")
					+ ": the game cannot run on this machine.");
			return;
		}
		Device phone = new Device().start();
		phone.waitFor("the main menu", () -> phone.game().getCurrentScreen() == ScreenType.MENU_SCREEN);
		phone.frames(10);
		phone.stop();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (SHOWN.contains(item.tag))
				System.out.println(item.tag + ": " + item.msg);
	}
}
