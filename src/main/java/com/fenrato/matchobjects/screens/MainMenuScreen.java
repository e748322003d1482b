/*
 * Builds and runs the main menu: show() creates a fresh Stage of atlas image buttons, places them
 * as fractions of the frustum size and attaches touch listeners that play the click sound, report
 * the tap through actionResolver, and switch screens or call platform actions. The settings table
 * starts just past the right edge and slides in and out horizontally. The social bar and its five
 * buttons start below the bottom edge and slide up or down together. update() ticks the slider
 * cooldown, advances stage actions and hit-tests touchPoint against the gPlus circle and the
 * remove-ads rectangle, which sit outside the stage's own input handling. hide() disposes the
 * stage, so show() must run again before the next update or draw.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.ScreenType;
import com.fenrato.matchobjects.StartGame;

public class MainMenuScreen extends AbstractScreen
{

	private Texture mainMenuTexture;

	private ImageButton playButton, moreGamesButton, highScoreButton,
			settingButton, sliderButton, creditsButton, helpButton,
			soundOnButton, gPlusButton, facebookButton, watsappButton,
			feedbackButton, shareButton, socialBar;

	private Table settingTable;

	private Stage stage;

	private float sliderTimer;

	private Circle gPlusCircle;

	private TextureRegion removeAddsRegion;

	private Rectangle removeAdds;

	private boolean showGPlus;
	
	@Override
	public void show()
	{
		sliderTimer = 0;
		
		// An interstitial is requested only when the menu is re-entered from the theme chooser.
		if (game.getPreviousScreenType()==ScreenType.CHOOSE_THEME_SCREEN) {
			game.actionResolver.showInterstitialAdds(StartGame.END_ADDS);
		
		}
		game.actionResolver.QueryPurchase();
		
		removeAddsRegion = assets.mainsheetAtlas.findRegion("removeads_btn");
		// The hit box sits at one third of the width and 1% of the height and takes the region's
		// own size, so it matches exactly where draw() paints the region.
		removeAdds=new Rectangle(FrumtumWidth/3, frustumHeight * 0.01f, removeAddsRegion.getRegionWidth(), removeAddsRegion.getRegionHeight());
		
		// The radius is half the region width; update() re-centres the circle on gPlusButton every
		// frame because that button moves with the social bar.
		gPlusCircle = new Circle(0, 0,
				assets.mainsheetAtlas.findRegion("g+").getRegionWidth() / 2);

		mainMenuTexture = assets.getAssetsManager().get(
				assets.mainmenuTexturePath);
		mainMenuTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		playButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("plat_btn")));
		moreGamesButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("moregame_btn")));
		highScoreButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("highscore_btn")));
		settingButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("setting_btn")));
		sliderButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("slidercore_btn")));
		creditsButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("credit_btn")));
		helpButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("help")));
		soundOnButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("soundon_btn")),
				new TextureRegionDrawable(assets.mainsheetAtlas
						.findRegion("soundoff_btn")),
				new TextureRegionDrawable(assets.mainsheetAtlas
						.findRegion("soundoff_btn")));
		// The checked drawables are the sound-off images, so checked means muted.
		soundOnButton.setChecked(!game.soundEnabled);
		gPlusButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("g+")));
		facebookButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("fb")));
		feedbackButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("feedback")));
		watsappButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("whatsapp")));
		shareButton = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("share")));
		socialBar = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("socialicon-base")));

		settingTable = new Table();

		
		settingTable.setBackground(new TextureRegionDrawable(assets.mainsheetAtlas.findRegion("setting_base")));
		settingTable.setBounds(0, 0,
				assets.mainsheetAtlas.findRegion("setting_base").getRegionWidth(),
				assets.mainsheetAtlas.findRegion("setting_base").getRegionHeight());

		stage = new Stage();

		// Sharing the screen camera puts actors, touchPoint and the batch drawings in the same
		// frustum coordinates.
		stage.setCamera(camera);


		// Centred horizontally, then nudged right by 2% of the height and down by 6% of the height
		// from the vertical centre.
		playButton.setPosition(FrumtumWidth / 2 - playButton.getWidth()/2
				+ frustumHeight * 0.02f, frustumHeight / 2
				- playButton.getHeight() / 2 - frustumHeight * 0.06f);
		creditsButton.setPosition(FrumtumWidth * 0.1f, frustumHeight * 0.2f);
		sliderButton.setPosition(FrumtumWidth * 0.03f, frustumHeight * 0.04f);
		highScoreButton.setPosition(FrumtumWidth / 2
				- highScoreButton.getWidth() / 2 + frustumHeight * 0.01f,
				frustumHeight * 0.1f);
		moreGamesButton.setPosition(FrumtumWidth * 0.75f, frustumHeight * 0.2f);
		settingButton.setPosition(FrumtumWidth * 0.86f, frustumHeight * 0.04f);
		// x = FrumtumWidth puts the table just off the right edge, level with the settings button,
		// until the settings listener slides it in.
		settingTable.setPosition(FrumtumWidth, settingButton.getY());
		settingTable.add(helpButton).padRight(25);
		settingTable.add(soundOnButton).padLeft(25);
		
		// y = -height hides the bar just below the bottom edge, lined up with the slider button's
		// x.
		socialBar.setPosition(sliderButton.getX(), -socialBar.getHeight());
		
		addButtonsToSocialBar();

		playButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("play button");				
				// The preference defaults to true when it is missing, so the first play goes to
				// the help screen with the "ball" theme instead of the theme chooser.
				if (game.pref.getBoolean("firstTime", true)) {
					ChooseCharacterScreen.themeSelected="ball";					
					game.setScreen(ScreenType.HELP_SCREEN);
				}
				else
				game.setScreen(ScreenType.CHOOSE_THEME_SCREEN);
				return true;
			}
		});

		creditsButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("credits button");				
				game.setScreen(ScreenType.CREDIT_SCREEN);
				return true;
			}
		});

		moreGamesButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("more games button");				
				game.actionResolver.moreGames();
				return true;

			}
		});

		highScoreButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("high score button");				
				game.setScreen(ScreenType.HIGHSCORE_SCREEN);
				return true;
			}
		});

		settingButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("settings button");				
				// The table is treated as open once it is left of 90% of the width. With a width
				// of 800 it starts at 800, which is not below 720, so the first tap moves it to
				// 480; the next tap sees 480 < 720 and moves it back to 800.
				if (settingTable.getX() < FrumtumWidth * 0.9f)
				settingTable.addAction(Actions.sequence(Actions.moveBy(320, 0, 0.7f, Interpolation.elasticIn)));					
					else
				settingTable.addAction(Actions.sequence(Actions.moveBy(-320, 0, 0.9f, Interpolation.elasticOut)));
				
				return true;
			}
		});

			
		sliderButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();

				// Resetting the timer makes update() disable this button for the next half second.
				sliderTimer = 0;

				// Each actor gets its own action, but none has moved yet, because actions run only
				// in stage.act(). All six calls therefore read the same socialBar Y and move
				// together.
				if (!sliderButton.isChecked())
				{
					addActionToSocialBtn(socialBar, true);
					addActionToSocialBtn(facebookButton, true);
					addActionToSocialBtn(gPlusButton, true);
					addActionToSocialBtn(watsappButton, true);
					addActionToSocialBtn(feedbackButton, true);
					addActionToSocialBtn(shareButton, true);
				}
				else
				{
					addActionToSocialBtn(socialBar, false);
					addActionToSocialBtn(facebookButton, false);
					addActionToSocialBtn(gPlusButton, false);
					addActionToSocialBtn(watsappButton, false);
					addActionToSocialBtn(feedbackButton, false);
					addActionToSocialBtn(shareButton, false);
				}

				return true;
			}
		});

		helpButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				ChooseCharacterScreen.themeSelected = "ball";
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("help button");				
				game.setScreen(ScreenType.HELP_SCREEN);
				return true;
			}
		});

		soundOnButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				// The click sound is tested before the flag flips, so it plays when muting but not
				// when unmuting.
				if (game.soundEnabled)
					assets.clickSound.play();

				game.soundEnabled = !game.soundEnabled;
				if (game.soundEnabled)
					assets.backgroundMusic.play();
				else
					assets.backgroundMusic.stop();

				return true;
			}
		});

		facebookButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("facebook button");				
				game.actionResolver.facebook();
				return true;

			}
		});

		watsappButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("watsapp button");				
				game.actionResolver.watsapp();
				return true;
			}
		});

		shareButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("share button");				
				game.actionResolver.share();

				return true;
			}
		});

		feedbackButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("feedback button");				
				game.setScreen(ScreenType.FEEDBACK_SCREEN);
				return true;

			}
		});

		// Actors are drawn in the order they are added: the settings table first, under everything
		// else, and the social bar before its buttons, so the buttons appear on top of it.
		stage.addActor(settingTable);		
		stage.addActor(creditsButton);
		stage.addActor(playButton);
		stage.addActor(settingButton);
		stage.addActor(sliderButton);
		stage.addActor(highScoreButton);
		stage.addActor(moreGamesButton);
		stage.addActor(socialBar);
		stage.addActor(facebookButton);
		stage.addActor(watsappButton);
		stage.addActor(gPlusButton);
		stage.addActor(feedbackButton);
		stage.addActor(shareButton);

		// The stage handles button input, while update() separately polls Gdx.input for the circle
		// and rectangle hit tests, so both paths see every touch.
		Gdx.input.setInputProcessor(stage);

	}

	/**
	 * Moves an actor by 0.475 of the frustum height over 0.9 s, choosing the direction from the
	 * social bar's current Y rather than the actor's own. With a height of 480 the move is 228
	 * units.
	 */
	public void addActionToSocialBtn (Actor actor, boolean up)
	{

		// Raising happens only while the bar is still below zero. Whenever the bar is above zero
		// the else branch lowers the actor, whatever up says. At exactly zero nothing happens.
		if (up && socialBar.getY()<0)
			{
				actor.addAction(Actions.sequence(Actions.moveBy(0,
						frustumHeight*0.475f, 0.9f, Interpolation.elasticIn)));
			}
		else if(socialBar.getY()>0) {
			actor.addAction(Actions.sequence(Actions.moveBy(0, -frustumHeight*0.475f,
				0.9f, Interpolation.elasticOut)));
		}
	}

	/**
	 * Stacks the five social buttons downward below the screen edge. Each sits one facebookButton
	 * height plus a quarter below the one before it, and all share an x offset of a fifth of that
	 * width from the slider button. With a height of 80 the Y values are -100, -200, -300, -400
	 * and -500.
	 */
	public void addButtonsToSocialBar ()
	{
		facebookButton.setPosition(sliderButton.getX()+facebookButton.getWidth()/5, -facebookButton.getHeight()-facebookButton.getHeight()/4);
		watsappButton.setPosition(sliderButton.getX()+facebookButton.getWidth()/5, facebookButton.getY() - facebookButton.getHeight()-facebookButton.getHeight()/4);
		shareButton.setPosition(sliderButton.getX()+facebookButton.getWidth()/5, watsappButton.getY() - facebookButton.getHeight()-facebookButton.getHeight()/4);
		feedbackButton.setPosition(sliderButton.getX()+facebookButton.getWidth()/5, shareButton.getY() - facebookButton.getHeight()-facebookButton.getHeight()/4);
		gPlusButton.setPosition(sliderButton.getX()+facebookButton.getWidth()/5, feedbackButton.getY() - facebookButton.getHeight()-facebookButton.getHeight()/4);
	}

	@Override
	public void hide()
	{
		// clear() detaches all actors and listeners before the stage is disposed; show() builds a
		// new stage and new buttons on the next visit.
		stage.clear();
		stage.dispose();
	}

	@Override
	public void update (float delta)
	{
		sliderTimer += delta;
		// The slider stays untouchable for 0.5 s after show() and after each tap, so a second tap
		// cannot start a reverse slide at once. The else-if re-enables it only once instead of on
		// every frame.
		if (sliderTimer < 0.5f)
			sliderButton.setTouchable(Touchable.disabled);
		else if(sliderButton.getTouchable() != Touchable.enabled) sliderButton.setTouchable(Touchable.enabled);
		
		// act() with no argument advances the slide actions by the frame's graphics delta.
		stage.act();
		gPlusCircle.setPosition(gPlusButton.getX() + gPlusCircle.radius, gPlusButton.getY() + gPlusCircle.radius);

		if (Gdx.input.justTouched())
		{
			
			// A tap inside the circle flips showGPlus and passes 0 when it turns on, 1 when it
			// turns off.
			if (gPlusCircle.contains(touchPoint.x, touchPoint.y)) {
				showGPlus = !showGPlus;
				if (showGPlus)
					game.actionResolver.showGPlus(0);				
				else
					game.actionResolver.showGPlus(1);
			}
			else {
				// Any tap outside the circle, including taps on stage buttons, forces the state
				// off and sends 1 before the remove-ads rectangle is checked.
				showGPlus=false;
				game.actionResolver.showGPlus(1);
						
				if (removeAdds.contains(touchPoint.x, touchPoint.y)) {					
					game.setScreen(ScreenType.REMOVEADDS_SCREEN);
				}
			}
		}
	}

	@Override
	public void draw (float delta)
	{
		// The background is drawn unscaled at the origin.
		batch.begin();
		batch.draw(mainMenuTexture, 0, 0);
		batch.end();

		// The stage renders with its own batch, so this batch must be ended before it and begun
		// again afterwards.
		stage.draw();
		batch.begin();
		// Drawn after the stage so the remove-ads image stays on top of every button.
		batch.draw(removeAddsRegion, removeAdds.x, removeAdds.y);
		batch.end();
	}

}
