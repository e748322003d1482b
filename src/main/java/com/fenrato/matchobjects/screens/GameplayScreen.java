/*
 * Runs one round of a colour-matching game: orbs spawn in rows of three, the player drags across
 * orbs of one colour, and lifting the finger on a chain of three or more collects them and adds
 * time to a round clock. A static state value moves the screen through ready, running, paused and
 * game-over, and update() both advances and draws the matching state each frame, leaving draw()
 * empty. show() resets every field and is called again for a retry. When the clock reaches zero,
 * the remaining orbs burst and the score is placed into a three-entry high-score table kept in
 * preferences.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.ScreenType;
import com.fenrato.matchobjects.StartGame;
import com.fenrato.matchobjects.objects.GameObject;
import com.fenrato.matchobjects.objects.ObjectFactory;
import com.fenrato.matchobjects.objects.StarFactory;
import com.fenrato.matchobjects.transitions.FadeTransition;
import com.fenrato.matchobjects.utils.InputHandler;
import com.fenrato.matchobjects.utils.Timer;

import java.util.ArrayList;

public class GameplayScreen extends AbstractScreen {
	/**
	 * Static, so every instance shares it; update() reads it once per frame to pick a branch, so a
	 * change made inside a branch takes effect on the next frame.
	 */
	public static int GAME_STATE;
	public static final int GAME_READY = 0;
	public static final int GAME_RUNNING = 1;
	public static final int GAME_PAUSED = 2;
	public static final int GAME_OVER = 4;

	/**
	 * Static and reset to zero in show(); the HUD, both dialogs and setHighScore read it.
	 */
	public static int score = 0;

	Timer spectrumTimer;
	Timer spawnTimer;
	Timer flashTimer;
	ArrayList<GameObject> objects;
	/**
	 * Orbs in the order they were touched, all of selectedColor; drawRunning links each entry to
	 * the next one.
	 */
	ArrayList<GameObject> selection;
	/**
	 * Color.CLEAR marks that no chain is in progress; the first orb touched sets the chain colour.
	 */
	Color selectedColor;
	int index = 0;
	/**
	 * Counts chains broken because a selected orb's centre left the play area.
	 */
	int strike = 0;

	Vector2 barOffset;
	TextureRegion scoreBaseRegion;

	private float timer;

	private Rectangle retryRectangle;
	private Rectangle pauseRectangle;
	private Rectangle menuRectangle;
	private Rectangle resumeRectangle;

	Texture gameplayTexture;
	StarFactory starFactory;
	/**
	 * Seconds left in the round; show() starts it at 30 and each collected orb adds to it.
	 */
	float roundTimer;
	Timer endTimer;
	FadeTransition transition;

	InputHandler input;

	public GameplayScreen() {
		spectrumTimer = new Timer(0.5f, false);
		flashTimer = new Timer(0.3f, false);

	}

	public void init() {
		roundTimer = 25;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void updateRunning(float delta) {
		input.process();

		// Stored on Timer before starFactory.update and the timer ticks that follow in this frame;
		// the round clock below also uses this value rather than the delta parameter.
		Timer.DeltaTime = Gdx.graphics.getDeltaTime();
		starFactory.update();

		boolean touch = input.isTouched();
		flashTimer.tickAndReset();
		
		roundTimer -= Timer.DeltaTime;
		
		// The clock is clamped to zero so the HUD never shows a negative time, and the rest of
		// this frame still runs with the emptied lists.
		if(roundTimer <= 0)
		{
			roundTimer = 0;
			endTimer.start();
			GAME_STATE = GAME_OVER;
			game.actionResolver.showInterstitialAdds(StartGame.GIFT_ADDS);
			setHighScore();
			// Each remaining orb is collected with false and given a burst at its centre before
			// both lists are cleared.
			for (int i = 0; i < objects.size(); i++) {
				GameObject obj = objects.get(i);
				obj.collect(false);
				starFactory.addEmitter(obj.getPosition().add(
						obj.getBounds().width * 0.5f,
						obj.getBounds().height * 0.5f), 0.2f, obj.getColor());
			}
			objects.clear();
			selection.clear();
			if(game.soundEnabled)
			{
				if(assets.backgroundMusic.isPlaying())
					assets.backgroundMusic.pause();
				assets.gameoverSound.play();
			}
		}

		// The first pass updates every orb, adds touched ones to the chain and drops orbs that
		// report they can be removed.
		int l = objects.size();
		for (int i = 0; i < l; i++) {
			GameObject obj = objects.get(i);
			obj.update();

			if (obj.exploding == false) {
				if (touch) {
					if (obj.contains(input.MousePos.x, input.MousePos.y)) {
						// An orb joins only while the finger is down, if no chain exists yet or it
						// matches the chain colour, and only once, since isSelected blocks a
						// second add.
						if (selectedColor.equals(Color.CLEAR)
								|| selectedColor.equals(obj.getColor())) {
							if (obj.isSelected == false) {
								selectedColor = obj.getColor();
								obj.isSelected = true;
								selection.add(obj);
							}
						}
					}
				}
				
			}
			if (obj.canBeRemoved) {
				objects.remove(i);

				// stay on the same index, the next object has moved into it
				i--;
				l--;
			}
		}

		// The second pass resolves the chain: lifting the finger ends it, and a chained orb
		// drifting out of bounds breaks it.
		boolean breakChain = false;
		int m = selection.size();
		for (int i = 0; i < m; i++) {
			GameObject obj = selection.get(i);
			obj.suspend();
			if (touch == false) {
				obj.isSelected = false;
				// Chains of one or two are released without being collected.
				if (m > 2) {
					obj.collect(true);
					if(game.soundEnabled)
						assets.popSound.play();
					// Orbs past the fourth in a chain earn an extra i * 0.1 seconds; a six-orb
					// chain adds 4 * 0.25 + 0.65 + 0.75 = 2.4 seconds.
					float delay = (i > 3) ? i * 0.1f : 0;
					roundTimer += delay + 0.25f;
					starFactory.addEmitter(obj.getPosition().add(
							obj.getBounds().width * 0.5f,
							obj.getBounds().height * 0.5f), 0.2f, obj.getColor());
				}

			}
			// An orb counts as out once its centre passes x -20, x 702 or y -10; there is no upper
			// limit on y.
			if (obj.x + obj.getBounds().width * 0.5f < -20) {
				obj.canBeRemoved = true;
				breakChain = true;
			}
			if (obj.x + obj.getBounds().width * 0.5f > 702) {
				obj.canBeRemoved = true;
				breakChain = true;
			}
			if (obj.y + obj.getBounds().height * 0.5f < -10) {
				obj.canBeRemoved = true;
				breakChain = true;
			}
		}

		// A broken chain also clears the selection flag on every orb, so those orbs can be picked
		// again in a new chain.
		if (touch == false || breakChain == true) {
			if (breakChain) {
				strike++;
				for (int j = 0; j < m; j++) {
					selection.get(j).isSelected = false;
				}
				
			}
			selection.clear();
			selectedColor = Color.CLEAR;
		}

		if (spawnTimer.tickAndReset()) {

			// Three orbs of random colours are centred at x 170, 340 and 510, because half the orb
			// width is subtracted from (i + 1) * 170.
			for (int i = 0; i < 3; i++) {
				GameObject obj = ObjectFactory.createOrb(ObjectFactory
						.randomColor());

				obj.x = (i + 1) * 170 - obj.getBounds().width * 0.5f;
				objects.add(obj);
			}
		}

	}

	/**
	 * Draws a dotted line from one point to another in the chain colour and restores the batch
	 * colour afterwards, so later draws are not tinted.
	 */
	public void renderLine(SpriteBatch spriteBatch, Vector2 fromPosition,
			Vector2 toPosition) {
		Color prevColor = spriteBatch.getColor();
		Color lineColor = selectedColor.cpy();
		// The line is lightened while the flash timer reads above 0.15 of its 0.3 span, which
		// makes it blink; libGDX clamps the added colour to 1.
		if (flashTimer.getTime() > 0.15f)
			lineColor.add(new Color(0.4f, 0.4f, 0.4f, 0));
		spriteBatch.setColor(lineColor);
		int size = 4;
		Vector2 dir = toPosition.cpy().sub(fromPosition);
		float len = dir.len();
		dir.nor();
		// Squares of 4 units are laid every 4 units along the direction, so a length of 10 draws
		// squares at 0, 4 and 8.
		for (int i = 0; i < len; i += size) {

			spriteBatch.draw(assets.blankTexture, fromPosition.x + i
					* dir.x, fromPosition.y + i * dir.y, size * 1, size * 1);
		}
		spriteBatch.setColor(prevColor);

	}

	@Override
	public void show() {
		timer = 0;
		
		if(game.soundEnabled && !assets.backgroundMusic.isPlaying())
			assets.backgroundMusic.play();
		// The retry, resume and menu hit boxes are sized at twice the restart icon;
		// updateGamePaused and updateGameOver place them each frame.
		retryRectangle = new Rectangle(0,0, assets.mainsheetAtlas.findRegion("restart").getRegionWidth()*2, assets.mainsheetAtlas.findRegion("restart").getRegionHeight()*2);
		resumeRectangle = new Rectangle(0,0, assets.mainsheetAtlas.findRegion("restart").getRegionWidth()*2, assets.mainsheetAtlas.findRegion("restart").getRegionHeight()*2);
		menuRectangle = new Rectangle(0,0, assets.mainsheetAtlas.findRegion("restart").getRegionWidth()*2, assets.mainsheetAtlas.findRegion("restart").getRegionHeight()*2);

		// The pause hit box sits at the left edge, 1.3 icon heights below the top of the view.
		pauseRectangle = new Rectangle(0, (AbstractScreen.frustumHeight - (assets.mainsheetAtlas.findRegion("pause_icon").getRegionHeight()*1.3f)),assets.mainsheetAtlas.findRegion("pause_icon").getRegionWidth(),assets.mainsheetAtlas.findRegion("pause_icon").getRegionHeight());
		score = 0;
		GAME_STATE = GAME_READY;

		// The background for the selected theme must already be loaded, since AssetManager.get
		// throws for an asset that is not loaded.
		gameplayTexture = assets.getAssetsManager().get("data/gameplayBackgrounds/" + ChooseCharacterScreen.themeSelected +"_bg.jpg");
		gameplayTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		scoreBaseRegion = assets.mainsheetAtlas.findRegion("score_base");
		timer = 0;

		input = new InputHandler();
		// A new handler is installed on every show(), so a retry replaces the one left by the
		// previous round.
		Gdx.input.setInputProcessor(input);
		
		spawnTimer = new Timer(0.85f, false);
		
		starFactory = new StarFactory();
		roundTimer = 30;
		objects = new ArrayList<GameObject>();
		selection = new ArrayList<GameObject>();
		selectedColor = Color.CLEAR;
		barOffset = new Vector2(0, -60);
		transition = new FadeTransition(0.5f);
		endTimer = new Timer(3.5f);
	}

	@Override
	public void hide() {

	}

	/**
	 * Draws the background, stars, orbs and chain lines; the paused and game-over states reuse it
	 * under a dark batch tint.
	 */
	public void drawRunning(float delta) {
		batch.begin();
		batch.draw(gameplayTexture, 0, 0);

		starFactory.draw(batch);

		int l = objects.size();
		for (int i = 0; i < l; i++) {
			GameObject obj = objects.get(i);
			obj.draw(batch);
		}

		int m = selection.size();
		if (m > 0) {
			for (int i = 0; i < m; i++) {
				GameObject obj = selection.get(i);
				Rectangle bounds = obj.getBounds();
				// Each orb links to the next one's centre, and the last orb links to the current
				// touch position.
				if (i < m - 1) {
					GameObject obj2 = selection.get(i + 1);
					Rectangle bounds2 = obj2.getBounds();
					renderLine(batch, obj.getPosition().add(
							bounds.width * 0.5f, bounds.height * 0.5f), obj2
							.getPosition().add(bounds2.width * 0.5f,
									bounds2.height * 0.5f));
				} else {
					renderLine(batch, obj.getPosition().add(
							bounds.width * 0.5f, bounds.height * 0.5f),
							input.MousePos);
				}
			}
		}

		batch.end();
	}

	@Override
	public void update(float delta) {
		System.out.println("score "+ score);
		switch (GAME_STATE) {
		case GAME_READY:  
			// Touches are ignored for the first half second, so a tap still in progress when the
			// screen opens does not start the round.
			timer+=delta;
			if(Gdx.input.justTouched() && timer>0.5f)
			{
				GAME_STATE = GAME_RUNNING;
				timer = 0;
			}
			// The help font is shared, so its scale is set back to 1 after the prompt is drawn.
			assets.helpFont.setScale(0.7f);
			batch.begin();
			batch.draw(gameplayTexture, 0, 0);
			assets.helpFont.drawMultiLine(batch, "TOUCH SCREEN TO \nSTART THE GAME",FrumtumWidth * 0.1f, frustumHeight*0.6f,FrumtumWidth*0.8f, BitmapFont.HAlignment.CENTER);
			batch.end();
			assets.helpFont.setScale(1.0f);
			break;
		case GAME_RUNNING:
			updateRunning(delta);
			drawRunning(delta);
			batch.begin();
			batch.draw(scoreBaseRegion, FrumtumWidth / 2 - scoreBaseRegion.getRegionWidth() / 2, frustumHeight-scoreBaseRegion.getRegionHeight()*0.9f );
			assets.scoreFont.drawMultiLine(batch, "" + score,FrumtumWidth * 0.56f - scoreBaseRegion.getRegionWidth() / 2,frustumHeight*0.975f, scoreBaseRegion.getRegionWidth() * 0.8f,BitmapFont.HAlignment.CENTER);
			batch.draw(assets.mainsheetAtlas.findRegion("pause_icon"),pauseRectangle.x-(FrumtumWidth*0.04f), pauseRectangle.y);
			batch.draw(assets.mainsheetAtlas.findRegion("timer"),FrumtumWidth -(assets.mainsheetAtlas.findRegion("timer").getRegionWidth()*0.85f), pauseRectangle.y);
			// The clock is cast to int, so 4.9 seconds left shows as 4.
			assets.scoreFont.drawMultiLine(batch, "" + (int)roundTimer,FrumtumWidth * 0.895f,frustumHeight*0.967f, FrumtumWidth * 0.02f,BitmapFont.HAlignment.CENTER);
			batch.end();
			
			// Pausing is checked after this frame has been drawn, so the paused view starts on the
			// next frame.
			if(Gdx.input.justTouched() && pauseRectangle.contains(touchPoint.x, touchPoint.y))
			{
				GAME_STATE = GAME_PAUSED;
			}
			break;
		case GAME_PAUSED:
			
			// The grey tint darkens the frozen scene behind the dialog and is set back to white
			// before the dialog is drawn.
			batch.setColor(0.2f, 0.2f, 0.2f, 1.0f);
			drawRunning(delta);
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			drawGamePaused();
			updateGamePaused(delta);
			break;

		case GAME_OVER:
			
			batch.setColor(0.2f, 0.2f, 0.2f, 1.0f);
			drawRunning(delta);
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			drawGameOver();
			updateGameOver(delta);
			break;
		}
	}

	@Override
	public void draw(float delta) {

	}

	// ---------------- GAME PAUSED-------------------

	public static void setGamePaused() {
		
	}
	/**
	 * The button positions here match the hit boxes set in updateGamePaused.
	 */
	private void drawGamePaused() {
		batch.begin();
		batch.draw(assets.dialogRegion, FrumtumWidth * 0.05f, frustumHeight * 0.4f);
		batch.draw(assets.mainsheetAtlas.findRegion("paused_text"), FrumtumWidth * 0.23f, frustumHeight * 0.63f);
		batch.draw(assets.mainsheetAtlas.findRegion("score_bar"),FrumtumWidth * 0.35f, frustumHeight * 0.53f);
		assets.gameoverScoreFont.drawMultiLine(batch, "" + score, FrumtumWidth * 0.56f
				- scoreBaseRegion.getRegionWidth() / 2, frustumHeight * 0.6f,
				scoreBaseRegion.getRegionWidth() * 0.8f, BitmapFont.HAlignment.CENTER);
		batch.draw(assets.mainsheetAtlas.findRegion("restart"), FrumtumWidth * 0.2f, frustumHeight * 0.43f);
		batch.draw(assets.mainsheetAtlas.findRegion("play"), FrumtumWidth * 0.45f, frustumHeight * 0.43f);
		batch.draw(assets.mainsheetAtlas.findRegion("main-menu"), FrumtumWidth * 0.7f, frustumHeight * 0.43f);
		batch.end();
	}

	private void drawGameOver() {
		batch.begin();
		batch.draw(assets.dialogRegion, FrumtumWidth * 0.05f, frustumHeight * 0.4f);
		batch.draw(assets.mainsheetAtlas.findRegion("game-over_text"), FrumtumWidth * 0.23f, frustumHeight * 0.63f);
		batch.draw(assets.mainsheetAtlas.findRegion("score_bar"),FrumtumWidth * 0.35f, frustumHeight * 0.53f);
		assets.gameoverScoreFont.drawMultiLine(batch, "" + score, FrumtumWidth * 0.56f
				- scoreBaseRegion.getRegionWidth() / 2, frustumHeight * 0.6f,
				scoreBaseRegion.getRegionWidth() * 0.8f, BitmapFont.HAlignment.CENTER);
		batch.draw(assets.mainsheetAtlas.findRegion("restart"), FrumtumWidth * 0.25f, frustumHeight * 0.43f);
		batch.draw(assets.mainsheetAtlas.findRegion("main-menu"), FrumtumWidth * 0.65f, frustumHeight * 0.43f);
		batch.end();
	}

	/**
	 * Music is stopped while paused and only played again through resume.
	 */
	private void updateGamePaused(float delta) {
		if(game.soundEnabled && assets.backgroundMusic.isPlaying())
			assets.backgroundMusic.stop();
		timer+=delta;
		retryRectangle.setPosition(FrumtumWidth * 0.2f, frustumHeight * 0.43f);
		menuRectangle.setPosition(FrumtumWidth * 0.7f, frustumHeight * 0.43f);
		resumeRectangle.setPosition(FrumtumWidth * 0.45f, frustumHeight * 0.43f);
		// The 0.2 second guard ignores touches just after the dialog opens; timer was reset when
		// the round started or resumed.
		if (Gdx.input.justTouched() &&  timer>0.2f) {

			if (retryRectangle.contains(touchPoint.x, touchPoint.y)) {
				timer = 0;
				// A retry or menu exit from pause never reaches the timeout path, so the score is
				// saved here first.
				setHighScore();
				if(game.soundEnabled)
				assets.clickSound.play();
				game.actionResolver.flurry("retry");
				show();
			} else if (menuRectangle.contains(touchPoint.x, touchPoint.y)) {
				timer = 0;
				setHighScore();
				if(game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("theme selection screen");
				game.setScreen(ScreenType.CHOOSE_THEME_SCREEN);
			} else if (resumeRectangle.contains(touchPoint.x, touchPoint.y)) {
				timer = 0;
				if(game.soundEnabled)
					assets.backgroundMusic.play();
				if(game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("resume");
				GAME_STATE = GAME_RUNNING;
			}
		}
	}
	/**
	 * Unlike the pause dialog, neither button saves the score, because setHighScore already ran
	 * when the clock reached zero.
	 */
	private void updateGameOver(float delta) {
		timer+=delta;
		retryRectangle.setPosition(FrumtumWidth * 0.25f, frustumHeight * 0.43f);
		menuRectangle.setPosition(FrumtumWidth * 0.65f, frustumHeight * 0.43f);
		if (Gdx.input.justTouched() &&  timer>0.2f) {

			if (retryRectangle.contains(touchPoint.x, touchPoint.y)) {
				timer = 0;
				if(game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("retry");
				show();
			} else if (menuRectangle.contains(touchPoint.x, touchPoint.y)) {
				timer = 0;
				if(game.soundEnabled)
					assets.clickSound.play();
				game.actionResolver.flurry("theme selection screen");
				game.setScreen(ScreenType.CHOOSE_THEME_SCREEN);
			}
		}
	}

	/**
	 * Keeps three descending scores: the score goes into the first slot it beats strictly, and the
	 * lower entries shift down one, so a tie leaves the table unchanged.
	 */
	public void setHighScore() {
		if ((game.pref.getInteger(game.firstScorePrefName, 0)) < score) {
			game.pref.putInteger(game.thirdScorePrefName,game.pref.getInteger(game.secondScorePrefName));
			game.pref.flush();
			game.pref.putInteger(game.secondScorePrefName,game.pref.getInteger(game.firstScorePrefName));
			game.pref.flush();

			game.pref.putInteger(game.firstScorePrefName, score);
			game.pref.flush();
		} else if ((game.pref.getInteger(game.secondScorePrefName, 0)) < score) {
			game.pref.putInteger(game.thirdScorePrefName,game.pref.getInteger(game.secondScorePrefName));
			game.pref.flush();

			game.pref.putInteger(game.secondScorePrefName, score);
			game.pref.flush();
		} else if ((game.pref.getInteger(game.thirdScorePrefName, 0)) < score) {
			game.pref.putInteger(game.thirdScorePrefName, score);
			game.pref.flush();
		}
	}
}
