/*
 * Lets the player cycle through four themes with left and right arrow buttons and start a game
 * with the theme on show. show() resets the tap timer, starts the background music if sound is on
 * and it is not already playing, sets the menu as the back target and builds the hit areas from
 * atlas region sizes. update() waits 0.2 s, then checks each new touch against the arrows, which
 * wrap counter between 1 and 4, and then against the theme picture. Tapping the picture stores the
 * theme name in themeSelected and switches to gameplay. draw() reads the same counter, so the
 * picture, its label and the hit area always match.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.ScreenType;

public class ChooseCharacterScreen extends AbstractScreen {

	/**
	 * Public and static, so it outlives this screen instance; this screen sets it only when the
	 * theme picture is tapped.
	 */
	public static String themeSelected;
	private Rectangle selectThemeRectangle;
	private TextureRegion nextRegion;
	private Circle prevCircle;
	private Circle nextCircle;
	/**
	 * Seconds since show(); taps only count once it passes 0.2, so a touch in the first 0.2 s
	 * after the screen appears does nothing.
	 */
	private float timer;
	/**
	 * Theme index kept in 1..4: 1 fruit, 2 candy, 3 ball, 4 number.
	 */
	private int counter;
	@Override
	public void show() {
		timer = 0;
		if(game.soundEnabled && !assets.backgroundMusic.isPlaying())assets.backgroundMusic.play();
		game.setPreviousScreen(ScreenType.MENU_SCREEN);
		// Reset on every show, so the fruit theme is always shown first.
		counter = 1;
		nextRegion = assets.mainsheetAtlas.findRegion("next_btn");
		// The left circle steps counter down, the right one up; both radii are half the arrow
		// width.
		prevCircle = new Circle(FrumtumWidth*0.1f, frustumHeight*0.15f, nextRegion.getRegionWidth()/2);
		nextCircle = new Circle(FrumtumWidth*0.9f, frustumHeight*0.15f, nextRegion.getRegionWidth()/2);
		// One hit area serves all four themes: the fruit_theme region's size, placed at the same
		// origin (0.26, 0.305) where draw() puts each theme picture.
		selectThemeRectangle = new Rectangle(FrumtumWidth*0.26f, frustumHeight*0.305f, 
				assets.selectThemeAtlas.findRegion("fruit_theme").getRegionWidth(), 
						assets.selectThemeAtlas.findRegion("fruit_theme").getRegionHeight());
	}

	@Override
	public void hide() {
	}


	@Override
	public void update(float delta) {
		timer = timer +delta;
		if(Gdx.input.justTouched() && timer > 0.2f){		
			if(prevCircle.contains(touchPoint.x, touchPoint.y)){
			    if (game.soundEnabled) assets.clickSound.play(); counter--;
				// Wraps downward, so counter 1 becomes 0 and is reset to 4.
				if(counter < 1)counter = 4;

			}
			 else if(nextCircle.contains(touchPoint.x, touchPoint.y))
				{counter++;if(game.soundEnabled) assets.clickSound.play();
				// Wraps upward, so counter 4 becomes 5 and is reset to 1.
				if(counter > 4)counter = 1;

			}	
			else if(selectThemeRectangle.contains(touchPoint.x, touchPoint.y)){

				// Each case sets the theme name, plays the click and logs the event "<name>
				// theme", e.g. "candy theme".
				switch (counter) {
				case 1:
				    themeSelected = "fruit";
				    if(game.soundEnabled) assets.clickSound.play();
				    game.actionResolver.flurry("fruit theme");
					break;
				case 2:
				    themeSelected = "candy";
				    if(game.soundEnabled) assets.clickSound.play();
				    game.actionResolver.flurry(themeSelected+" theme");

					break;
				case 3:
				    themeSelected = "ball";
				    if(game.soundEnabled) assets.clickSound.play();
				    game.actionResolver.flurry(themeSelected+" theme");

					break;
				case 4:
				    themeSelected = "number";
				    if(game.soundEnabled) assets.clickSound.play();
				    game.actionResolver.flurry(themeSelected+" theme");

					break;

				default:
					break;
				}
				// Runs after the switch, so themeSelected is already set when gameplay starts.
				game.setScreen(ScreenType.GAMEPLAY_SCREEN);
			}
		}


	}

	@Override
	public void draw(float delta) {


		// The tint darkens the background to 20%; the batch keeps the colour for later draws,
		// hence the reset to white below.
		batch.setColor(0.2f, 0.2f, 0.2f, 1);
		batch.begin();
		batch.draw(assets.commonBackground, 0,0);
		batch.end(); 


		batch.setColor(1, 1, 1, 1);
		batch.begin();	

		batch.draw(assets.mainsheetAtlas.findRegion("selection_text"),FrumtumWidth*0.14f,frustumHeight*0.8f);

		batch.draw(assets.selectThemeAtlas.findRegion("theme_dialogue"),FrumtumWidth*0.18f,frustumHeight*0.25f);
		batch.draw(assets.mainsheetAtlas.findRegion("themetext_btn"), FrumtumWidth*0.27f,frustumHeight *0.1f);
		
		// Scale is set in every case because themeFont keeps it between frames; longer labels are
		// squeezed horizontally (0.8 for balls, 0.65 for numbers).
		switch (counter) {
		case 1:
			assets.themeFont.setScale(1f, 1f);
			batch.draw(assets.selectThemeAtlas.findRegion("fruit_theme"),FrumtumWidth*0.26f,frustumHeight*0.305f);
			assets.themeFont.drawMultiLine(batch, "Magical\n Fruits", FrumtumWidth*0.33f, frustumHeight*0.195f);
			break;
		case 2:
			assets.themeFont.setScale(1f, 1f);
			batch.draw(assets.selectThemeAtlas.findRegion("candy_theme"),FrumtumWidth*0.26f,frustumHeight*0.305f);
			assets.themeFont.drawMultiLine(batch, "   Tasty\n Candies", FrumtumWidth*0.32f, frustumHeight*0.195f);
			break;
		case 3:

			assets.themeFont.setScale(0.8f, 1f);
			batch.draw(assets.selectThemeAtlas.findRegion("ball_theme"),FrumtumWidth*0.26f,frustumHeight*0.305f);
			assets.themeFont.drawMultiLine(batch, "Bouncing\n       Balls", FrumtumWidth*0.33f, frustumHeight*0.195f);
			break;
		case 4:
			assets.themeFont.setScale(0.65f, 1f);
			batch.draw(assets.selectThemeAtlas.findRegion("number_theme"),FrumtumWidth*0.26f,frustumHeight*0.305f);
			assets.themeFont.drawMultiLine(batch, "Mysterious\n       Numbers", FrumtumWidth*0.33f, frustumHeight*0.195f);
			break;

		default:
			break;
		}	
		// left arrow: the same region drawn mirrored via a negative width
		batch.draw(nextRegion, prevCircle.x+prevCircle.radius, prevCircle.y-prevCircle.radius,-nextCircle.radius*2, nextCircle.radius*2);
		batch.draw(nextRegion, nextCircle.x-prevCircle.radius, nextCircle.y-prevCircle.radius);

		batch.end();

	}
}
