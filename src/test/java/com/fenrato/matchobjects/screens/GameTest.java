/*
 * End-to-end tests that run the whole game on a Device with its frame thread started. They tap,
 * drag and press back at game points in the 682x1024 camera, with y counted up from the bottom.
 * They then check the current screen, static game state, preferences, started intents and library
 * logs. Each test begins at the menu and stops the frame thread afterwards. Reads of live gameplay
 * objects go through onFrame so they happen between frames. play() leads into a running round, and
 * orbs and drag build chains from the orbs currently falling.
 */
package com.fenrato.matchobjects.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.R;
import com.fenrato.matchobjects.ScreenType;
import com.fenrato.matchobjects.StartGame;
import com.fenrato.matchobjects.objects.GameObject;
import com.fenrato.matchobjects.utils.Globals;
import com.fenrato.matchobjects.utils.InputHandler;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Device phone;
	private StartGame game;
	private Intent started;

	@Before
	public void launch() {
		phone = new Device();
		phone.start();
		game = phone.game();
		shows(ScreenType.MENU_SCREEN);
		// The pause after each screen change lets it settle before the next tap, and tapAndShows
		// does the same.
		phone.idleFor(600);
	}

	@After
	public void stop() throws InterruptedException {
		phone.stop();
	}

	private void shows(ScreenType type) {
		phone.waitFor(type.name(), () -> game.getCurrentScreen() == type);
	}

	private void tapAndShows(float x, float y, ScreenType type) {
		phone.tap(x, y);
		shows(type);
		phone.idleFor(600);
	}

	private Intent starts(String what) {
		phone.waitFor(what, () -> (started = shadowOf(phone.activity).getNextStartedActivity()) != null);
		// The wait stores the intent in the started field because a lambda cannot assign a local.
		// Chooser intents are unwrapped to the intent they offer.
		return started.hasExtra(Intent.EXTRA_INTENT) ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
	}

	/**
	 * Reads a private field declared on the object's own class, not on a superclass, for values
	 * the screens do not expose.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private GameplayScreen play() {
		// Clearing firstTime makes the menu's play tap go to theme choice instead of help. The
		// three taps are play, the theme preview and the round's start button, and the wait ends
		// once the round is running.
		game.pref.putBoolean("firstTime", false);
		game.pref.flush();
		tapAndShows(361, 450, ScreenType.CHOOSE_THEME_SCREEN);
		tapAndShows(337, 472, ScreenType.GAMEPLAY_SCREEN);
		phone.tap(341, 980);
		phone.waitFor("the round", () -> GameplayScreen.GAME_STATE == GameplayScreen.GAME_RUNNING);
		return (GameplayScreen) game.getScreen();
	}

	/** Waits for lone orbs between two heights: two of one colour and one of another when mixed, else count of one. */
	private List<GameObject> orbs(GameplayScreen play, int count, boolean mixed, float low, float high) {
		List<GameObject> found = new ArrayList<GameObject>();
		phone.waitFor(count + " orbs", () -> {
			// The list is copied on the frame thread so the scan does not race the game's updates.
			List<GameObject> all = phone.onFrame(() -> new ArrayList<GameObject>(play.objects));
			// Colours are tried in turn, and found is reset for each one. other keeps the last
			// lone orb of a different colour. Extra orbs of the colour beyond count are ignored.
			for (Color colour : new Color[] { Globals.red, Globals.blue, Globals.green }) {
				found.clear();
				GameObject other = null;
				for (GameObject orb : all)
					if (!orb.exploding && orb.y > low && orb.y < high && orb.x > 20 && orb.x < 600 && alone(orb, all))
						if (orb.getColor() == colour && found.size() < count)
							found.add(orb);
						else if (orb.getColor() != colour)
							other = orb;
				if (found.size() == count && (!mixed || other != null)) {
					// For two matching orbs a and b with odd orb c, the list becomes [a, c, b],
					// which puts the odd colour in the middle of the drag.
					if (mixed)
						found.add(1, other);
					return true;
				}
			}
			return false;
		});
		return found;
	}

	/** No other orb near enough to be touched along with it. */
	private static boolean alone(GameObject orb, List<GameObject> all) {
		for (GameObject other : all)
			if (other != orb && Math.hypot(other.x - orb.x, other.y - orb.y) < 70)
				return false;
		return true;
	}

	/**
	 * Puts a finger on each orb in turn, aiming again at a falling orb of the chain's colour until it is selected,
	 * then rests it at the top between two spawn columns, where no orb passes to join the chain.
	 */
	private void drag(List<GameObject> chain) {
		// The finger goes down on the first orb and then only moves, so the game sees one unbroken
		// drag.
		phone.touch(MotionEvent.ACTION_DOWN, chain.get(0).x + 32, chain.get(0).y + 32);
		for (GameObject orb : chain)
			phone.waitFor("the finger on an orb", () -> {
				// The move is repeated because the orb keeps falling between frames.
				phone.touch(MotionEvent.ACTION_MOVE, orb.x + 32, orb.y + 32);
				// An orb of another colour ends the wait at once, because the game does not select
				// it into this chain.
				return orb.isSelected || orb.getColor() != chain.get(0).getColor();
			});
		phone.touch(MotionEvent.ACTION_MOVE, 255, 1020);
	}

	@Test
	public void splashLoadsTheAssetsThenShowsTheMenuWithMusic() {
		assertEquals(ScreenType.SCREEN_SPLASH, game.getPreviousScreenType());
		assertEquals(2, Device.asked("CreatioSoftInit").stream().filter("ad start"::equals).count());
		assertTrue(AbstractScreen.assets.backgroundMusic.isPlaying());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() throws ReflectiveOperationException {
		tapAndShows(361, 450, ScreenType.HELP_SCREEN);
		assertEquals("ball", ChooseCharacterScreen.themeSelected);
		phone.back();
		shows(ScreenType.MENU_SCREEN);
		// Managed meshes are read on the frame thread before and after visiting four screens, so a
		// screen that leaves meshes behind fails the final comparison.
		String meshes = phone.onFrame(Mesh::getManagedStatus);
		tapAndShows(148, 236, ScreenType.CREDIT_SCREEN);
		phone.back();
		shows(ScreenType.MENU_SCREEN);
		game.pref.putInteger(StartGame.firstScorePrefName, 900);
		game.pref.putInteger(StartGame.secondScorePrefName, 500);
		game.pref.putInteger(StartGame.thirdScorePrefName, 20);
		game.pref.flush();
		tapAndShows(351, 134, ScreenType.HIGHSCORE_SCREEN);
		assertEquals(900, field(game.getScreen(), "firstScore"));
		assertEquals(500, field(game.getScreen(), "secondScore"));
		assertEquals(20, field(game.getScreen(), "thirdScore"));
		phone.back();
		shows(ScreenType.MENU_SCREEN);
		tapAndShows(291, 26, ScreenType.REMOVEADDS_SCREEN);
		phone.back();
		shows(ScreenType.MENU_SCREEN);
		assertEquals(meshes, phone.onFrame(Mesh::getManagedStatus));
		phone.tap(591, 236);
		assertEquals("http://studio.example/webmoreapp/index.php?packagename=com.fenrato.matchobjects",
				starts("more games").getDataString());
		assertEquals(5, Device.asked("PlayStore").size());
	}

	@Test
	public void settingsDrawerSlidesAndTogglesSound() throws ReflectiveOperationException {
		phone.tap(618, 73);
		// The drawer needs about 1200 ms to slide open before the sound button at (547, 71)
		// responds. Each tap on that button toggles both the sound flag and the music.
		phone.idleFor(1200);
		phone.tap(547, 71);
		assertFalse(game.soundEnabled);
		assertFalse(AbstractScreen.assets.backgroundMusic.isPlaying());
		phone.tap(547, 71);
		assertTrue(game.soundEnabled);
		assertTrue(AbstractScreen.assets.backgroundMusic.isPlaying());
		// (618, 73) toggles the drawer, so this tap closes it and the sound tap that follows
		// changes nothing. The next one reopens it.
		phone.tap(618, 73);
		phone.idleFor(1200);
		phone.tap(547, 71);
		assertTrue(game.soundEnabled);
		phone.tap(618, 73);
		phone.idleFor(1200);
		phone.tap(547, 71);
		assertFalse(game.soundEnabled);
		// The drawer's help button resets the theme to ball, whatever theme was chosen before.
		ChooseCharacterScreen.themeSelected = "fruit";
		phone.tap(433, 71);
		shows(ScreenType.HELP_SCREEN);
		assertEquals("ball", ChooseCharacterScreen.themeSelected);
		phone.back();
		shows(ScreenType.MENU_SCREEN);
		// After one more frame, the menu's soundOnButton is checked while sound is off.
		phone.frames(1);
		assertTrue(((ImageButton) field(game.getScreen(), "soundOnButton")).isChecked());
	}

	@Test
	public void socialBarRisesAndItsButtonsWork() {
		View plus = phone.activity.findViewById(R.id.g_plus_relative);
		phone.tap(52, 73);
		phone.idleFor(1200);
		phone.tap(60, 444);
		// Authorize plus one feed dialog make two log entries.
		phone.waitFor("facebook", () -> Device.asked("Facebook").size() == 2);
		phone.tap(60, 374);
		assertEquals(Intent.ACTION_VIEW, starts("whatsapp").getAction());
		phone.tap(60, 304);
		assertEquals(Intent.ACTION_SEND, starts("share").getAction());
		phone.tap(60, 164);
		assertEquals(View.VISIBLE, plus.getVisibility());
		phone.tap(60, 164);
		assertEquals(View.GONE, plus.getVisibility());
		phone.tap(60, 164);
		// While the panel is open, a tap elsewhere on the game also hides it.
		phone.tap(400, 800);
		assertEquals(View.GONE, plus.getVisibility());
		phone.tap(52, 73);
		phone.idleFor(1200);
		phone.tap(60, 444);
		phone.idleFor(100);
		// After 100 ms the log still holds two entries, so the second press has started no further
		// Facebook request by then.
		assertEquals(2, Device.asked("Facebook").size());
		phone.tap(52, 73);
		phone.idleFor(1200);
		tapAndShows(60, 234, ScreenType.FEEDBACK_SCREEN);
	}

	@Test
	public void themeArrowsWrapAndThePreviewStartsGameplay() {
		game.pref.putBoolean("firstTime", false);
		game.pref.flush();
		tapAndShows(361, 450, ScreenType.CHOOSE_THEME_SCREEN);
		// The left arrow from the starting theme gives number. Later, one left and two right taps
		// from the theme shown end on candy, whose background the gameplay screen then uses.
		phone.tap(68, 153);
		tapAndShows(337, 472, ScreenType.GAMEPLAY_SCREEN);
		assertEquals("number", ChooseCharacterScreen.themeSelected);
		phone.back();
		shows(ScreenType.CHOOSE_THEME_SCREEN);
		phone.idleFor(300);
		phone.tap(68, 153);
		phone.tap(613, 153);
		phone.tap(613, 153);
		tapAndShows(337, 472, ScreenType.GAMEPLAY_SCREEN);
		assertEquals("candy", ChooseCharacterScreen.themeSelected);
		assertTrue(((GameplayScreen) game.getScreen()).gameplayTexture == AbstractScreen.assets.getAssetsManager()
				.get("data/gameplayBackgrounds/candy_bg.jpg"));
	}

	@Test
	public void chainOfThreeOrMoreCollectsForPointsAndTime() {
		GameplayScreen play = play();
		List<GameObject> chain = orbs(play, 3, false, 150, 800);
		drag(chain);
		int chained = play.selection.size();
		assertTrue(chained >= 3);
		// Points per orb depend on colour: 160 for red, 88 for blue and 48 for green. The score
		// check allows up to 2 extra per orb, so three red orbs score 480 to 486.
		int base = chain.get(0).getColor() == Globals.red ? 160 : chain.get(0).getColor() == Globals.blue ? 88 : 48;
		// The time left plus the game time gone by, which only the chain's bonus changes.
		float timeLeft = phone.onFrame(() -> play.roundTimer + phone.clock);
		phone.touch(MotionEvent.ACTION_UP, 0, 0);
		assertTrue(GameplayScreen.score >= chained * base && GameplayScreen.score <= chained * (base + 2));
		assertTrue(phone.onFrame(() -> play.roundTimer + phone.clock) > timeLeft + 0.5f);
		assertTrue(chain.get(0).exploding && chain.get(2).exploding);
	}

	@Test
	public void shortOrMixedChainsCollectNothing() {
		GameplayScreen play = play();
		List<GameObject> chain = orbs(play, 2, true, 150, 800);
		drag(chain);
		// The odd orb in the middle is skipped while both matching orbs join. Even so, two orbs
		// score nothing, and both are deselected on release.
		assertTrue(play.selection.contains(chain.get(0)) && play.selection.contains(chain.get(2)));
		assertFalse(play.selection.contains(chain.get(1)));
		phone.touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(0, GameplayScreen.score);
		assertFalse(chain.get(0).exploding || chain.get(0).isSelected || chain.get(2).isSelected);
	}

	@Test
	public void chainOrbLeavingTheScreenBreaksTheChain() {
		GameplayScreen play = play();
		// An orb low in the band y 60–150 soon leaves the screen. The wait ends when play.strike
		// reaches 1.
		GameObject orb = orbs(play, 1, false, 60, 150).get(0);
		drag(Arrays.asList(orb));
		assertTrue(orb.isSelected);
		phone.waitFor("the chain to break", () -> phone.onFrame(() -> play.strike) == 1);
		assertFalse(orb.isSelected);
		assertTrue(play.selection.isEmpty());
		assertEquals(0, GameplayScreen.score);
	}

	@Test
	public void pauseDialogResumesRestartsAndLeaves() {
		play();
		// The pause button keeps the gameplay screen. In its dialog, (371, 504) resumes, (200,
		// 504) restarts and (541, 504) leaves to theme choice.
		tapAndShows(32, 972, ScreenType.GAMEPLAY_SCREEN);
		assertEquals(GameplayScreen.GAME_PAUSED, GameplayScreen.GAME_STATE);
		phone.tap(371, 504);
		assertEquals(GameplayScreen.GAME_RUNNING, GameplayScreen.GAME_STATE);
		tapAndShows(32, 972, ScreenType.GAMEPLAY_SCREEN);
		// Restarting with 70 points records them as first place before the score drops to 0. The
		// round then waits in GAME_READY until the start button is tapped again.
		GameplayScreen.score = 70;
		phone.tap(200, 504);
		assertEquals(GameplayScreen.GAME_READY, GameplayScreen.GAME_STATE);
		assertEquals(0, GameplayScreen.score);
		assertEquals(70, game.pref.getInteger(StartGame.firstScorePrefName));
		phone.idleFor(600);
		phone.tap(341, 980);
		tapAndShows(32, 972, ScreenType.GAMEPLAY_SCREEN);
		tapAndShows(541, 504, ScreenType.CHOOSE_THEME_SCREEN);
	}

	@Test
	public void roundRunsOutIntoGameOverAndTheTopThree() {
		game.pref.putInteger(StartGame.firstScorePrefName, 500);
		game.pref.putInteger(StartGame.secondScorePrefName, 300);
		game.pref.putInteger(StartGame.thirdScorePrefName, 100);
		game.pref.flush();
		GameplayScreen play = play();
		GameplayScreen.score = 400;
		// roundTimer is set on the frame thread so the round runs out within a few frames.
		phone.onFrame(() -> play.roundTimer = 0.1f);
		phone.waitFor("game over", () -> GameplayScreen.GAME_STATE == GameplayScreen.GAME_OVER);
		phone.frames(2);
		// Game over logs a gift ad and clears every orb.
		assertTrue(Device.asked("CreatioSoftInit").contains("ad gift"));
		assertEquals(0, play.objects.size());
		// 400 falls between the stored 500 and 300. It takes second place, 300 moves to third and
		// 100 drops out. Calling setHighScore again with 400 gives 500, 400, 400: an equal score
		// goes below the existing one and pushes 300 out. Then 600 tops the list and shifts the
		// rest down.
		assertTopThree(500, 400, 300);
		play.setHighScore();
		assertTopThree(500, 400, 400);
		GameplayScreen.score = 600;
		play.setHighScore();
		assertTopThree(600, 500, 400);
		phone.idleFor(300);
		// In the game-over dialog, (234, 504) starts a new round in GAME_READY. After the second
		// game over, (507, 504) leaves to theme choice.
		phone.tap(234, 504);
		assertEquals(GameplayScreen.GAME_READY, GameplayScreen.GAME_STATE);
		phone.idleFor(600);
		phone.tap(341, 980);
		phone.onFrame(() -> play.roundTimer = 0.1f);
		phone.waitFor("game over", () -> GameplayScreen.GAME_STATE == GameplayScreen.GAME_OVER);
		phone.idleFor(300);
		tapAndShows(507, 504, ScreenType.CHOOSE_THEME_SCREEN);
	}

	private void assertTopThree(int first, int second, int third) {
		assertEquals(first, game.pref.getInteger(StartGame.firstScorePrefName));
		assertEquals(second, game.pref.getInteger(StartGame.secondScorePrefName));
		assertEquals(third, game.pref.getInteger(StartGame.thirdScorePrefName));
	}

	@Test
	public void helpTurnsThePageOnAChainThenPlays() {
		tapAndShows(361, 450, ScreenType.HELP_SCREEN);
		assertFalse(game.pref.getBoolean("firstTime", true));
		HelpScreen help = (HelpScreen) game.getScreen();
		// A separate InputHandler reads the same touches. Each process() call keeps the touch
		// before as LastMousePos, so after two calls it holds 136 and 273, each within 3 points.
		InputHandler finger = new InputHandler();
		phone.touch(MotionEvent.ACTION_DOWN, 136, 402);
		finger.process();
		phone.touch(MotionEvent.ACTION_MOVE, 273, 402);
		finger.process();
		assertEquals(136, finger.LastMousePos.x, 3);
		assertEquals(273, finger.MousePos.x, 3);
		phone.touch(MotionEvent.ACTION_MOVE, 409, 402);
		phone.touch(MotionEvent.ACTION_UP, 409, 402);
		// Dragging from x 136 to x 409 at one height turns help to page index 1. A tap at (341,
		// 402) then goes on to theme choice.
		assertEquals(1, help.screen);
		tapAndShows(341, 402, ScreenType.CHOOSE_THEME_SCREEN);
	}

	@Test
	public void feedbackButtonsRateMailOrReturn() {
		phone.tap(52, 73);
		phone.idleFor(1200);
		tapAndShows(60, 234, ScreenType.FEEDBACK_SCREEN);
		phone.tap(218, 513);
		assertEquals("https://play.google.com/store/apps/details?id=com.fenrato.matchobjects",
				starts("rate").getDataString());
		phone.tap(477, 513);
		assertEquals("promotions@studio.example", starts("mail").getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		tapAndShows(354, 400, ScreenType.MENU_SCREEN);
	}

	@Test
	public void removeAdsPayStartsThePurchaseAndLaterReturns() {
		tapAndShows(291, 26, ScreenType.REMOVEADDS_SCREEN);
		phone.tap(198, 419);
		phone.waitFor("the buy intent", () -> Device.asked("PlayStore").contains("buy intent for gemsblast"));
		// Asking to buy leaves the adds flag false, and (471, 419) returns to the menu.
		assertFalse(game.pref.getBoolean("adds", false));
		tapAndShows(471, 419, ScreenType.MENU_SCREEN);
	}

	@Test
	public void backKeyPausesLeavesTheRoundAndExits() {
		play();
		phone.idleFor(600);
		// The first back press pauses the round, the second leaves for theme choice, and the third
		// returns to the menu with an end ad. The last press shows the exit ad and finishes the
		// activity. Each press waits 600 ms first.
		phone.back();
		assertEquals(GameplayScreen.GAME_PAUSED, GameplayScreen.GAME_STATE);
		phone.idleFor(600);
		phone.back();
		shows(ScreenType.CHOOSE_THEME_SCREEN);
		phone.idleFor(600);
		phone.back();
		shows(ScreenType.MENU_SCREEN);
		assertTrue(Device.asked("CreatioSoftInit").contains("ad end"));
		phone.idleFor(600);
		phone.back();
		phone.waitFor("the exit", () -> phone.activity.isFinishing());
		assertTrue(Device.asked("CreatioSoftInit").contains("ad exit"));
	}
}
