/*
 * Keeps a map from ScreenType to screen instances and switches among them by type, recording the
 * screen that was current before each switch so back navigation can return to it. Disposal tears
 * down every mapped screen and then the shared assets.
 */
package com.fenrato.matchobjects;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import java.util.HashMap;

public abstract class AbstractGame extends Game {
	HashMap<ScreenType, AbstractScreen> screenMap = new HashMap<ScreenType, AbstractScreen>();
	ScreenType currentScreenType;
	ScreenType prevScreenType;

	public void setScreen(ScreenType screenType) {

		if (!screenMap.containsKey(screenType))
			throw new IllegalStateException(screenType
					+ "Screen not present.\n Pease add this screen to screenMap in Game class. Available Screens are \n"
					+ screenMap.keySet());
		// On the first switch there is no current screen, so prevScreenType stays null; later
		// switches move the old current type into prevScreenType.
		if (currentScreenType == null) {

			currentScreenType = screenType;
			setScreen(screenMap.get(screenType));
		} else {

			prevScreenType = currentScreenType;
			currentScreenType = screenType;
			setScreen(screenMap.get(screenType));
		}

	}

	@Override
	public void dispose() {
		for (Screen screen : screenMap.values()) {
			screen.dispose();
		}
		screenMap.clear();
		AbstractScreen.assets.dispose();
		System.gc();
		super.dispose();
	}

	public void setPreviousScreen(ScreenType screenType) {
		prevScreenType = screenType;

	}

	public ScreenType getPreviousScreenType() {
		return prevScreenType;
	}
	
	public ScreenType getCurrentScreen(){
		return currentScreenType;
	}

}
