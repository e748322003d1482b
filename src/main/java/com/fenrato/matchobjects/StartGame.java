/*
 * libGDX entry point that holds the platform callbacks and shared preferences, registers one
 * instance of each screen by type, and opens on the splash screen. The four ad constants are the
 * codes passed through showInterstitialAdds and read as message codes by the activity's
 * interstitial handler.
 */
package com.fenrato.matchobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.fenrato.matchobjects.screens.ChooseCharacterScreen;
import com.fenrato.matchobjects.screens.CreditScreen;
import com.fenrato.matchobjects.screens.FeedbackScreen;
import com.fenrato.matchobjects.screens.GameplayScreen;
import com.fenrato.matchobjects.screens.HelpScreen;
import com.fenrato.matchobjects.screens.HighScoreScreen;
import com.fenrato.matchobjects.screens.MainMenuScreen;
import com.fenrato.matchobjects.screens.RemoveAddsScreen;
import com.fenrato.matchobjects.screens.SplashScreen;

public class StartGame extends AbstractGame {


	/**
	 * Same preference file that MainActivity opens, so both sides see the same values.
	 */
	public static Preferences pref;
	public static String firstScorePrefName;
	public static String secondScorePrefName;
	public static String thirdScorePrefName;
	public ActionResolver actionResolver;
	public boolean soundEnabled;
	public static final int START_ADDS = 1;
	public static final int GIFT_ADDS = 2;
	public static final int END_ADDS = 3;
	public static final int EXIT_ADDS = 4;

	public StartGame(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
		this.soundEnabled = true;
	}

	@Override
	public void create() {
		pref = Gdx.app.getPreferences("gemsblast");
		firstScorePrefName = "firstscore";
		secondScorePrefName = "secondscore";
		thirdScorePrefName = "thirdscore";
		screenMap.put(ScreenType.GAMEPLAY_SCREEN, new GameplayScreen());
		screenMap.put(ScreenType.CHOOSE_THEME_SCREEN,
				new ChooseCharacterScreen());
		screenMap.put(ScreenType.HELP_SCREEN, new HelpScreen());
		screenMap.put(ScreenType.HIGHSCORE_SCREEN, new HighScoreScreen());
		screenMap.put(ScreenType.CREDIT_SCREEN, new CreditScreen());
		screenMap.put(ScreenType.MENU_SCREEN, new MainMenuScreen());
		screenMap.put(ScreenType.FEEDBACK_SCREEN, new FeedbackScreen());
		screenMap.put(ScreenType.REMOVEADDS_SCREEN, new RemoveAddsScreen());
		screenMap.put(ScreenType.SCREEN_SPLASH, new SplashScreen());
		// The shared asset store and game reference are set here, after all nine screens are
		// constructed and before the first screen is shown.
		screenMap.get(ScreenType.SCREEN_SPLASH).Initialize(this);
		// First switch, so no previous screen is recorded.
		setScreen(ScreenType.SCREEN_SPLASH);
		
	}

	@Override
	public void render() {
		super.render();
	}
}
