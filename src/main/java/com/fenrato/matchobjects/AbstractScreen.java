/*
 * Base for the game's screens: each instance builds its own world and HUD cameras and sprite
 * batches, while the world camera, asset store, game reference and back-key timer are static and
 * shared. Each frame render clears to white, reads a new touch, handles the back key by current
 * screen and gameplay state, then calls update before draw.
 */
package com.fenrato.matchobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.fenrato.matchobjects.screens.GameplayScreen;
import com.fenrato.matchobjects.utils.Assets;
import com.fenrato.matchobjects.utils.Globals;

public abstract class AbstractScreen implements Screen {
	public static float FrumtumWidth, frustumHeight, hudFrustumWidth,
			hudFrustumHeight;
	public static OrthographicCamera camera;
	protected OrthographicCamera hudCamera;
	public static Assets assets;
	protected SpriteBatch batch;
	protected SpriteBatch hudBatch;
	public static StartGame game;
	private GLCommon gl;
	public static float backTimer=0;
	protected Vector3 touchPoint,hudTouchPoint;
	protected TextureRegion dialogRegion;

	/**
	 * StartGame calls this on the splash screen to create the shared asset store and game
	 * reference, then repeats that screen's per-instance setup.
	 */
	void Initialize(StartGame game) {
		assets = new Assets();
		this.game = game;
		Initialize();
	}
	void Initialize()
	{
		FrumtumWidth = Globals.VIRTUAL_W;
		frustumHeight = Globals.VIRTUAL_H;
		// The camera is static, so each screen constructed replaces the shared one; centering it
		// puts world (0,0) at the bottom-left corner.
		camera = new OrthographicCamera(FrumtumWidth, frustumHeight);
		camera.position.set(FrumtumWidth / 2, frustumHeight / 2, 0);
		camera.update();
		batch = new SpriteBatch();
		touchPoint = new Vector3();
		
		hudFrustumWidth=1024;
		hudFrustumHeight=682;
		hudCamera=new OrthographicCamera(hudFrustumWidth, hudFrustumHeight);
		hudCamera.position.set(hudFrustumWidth / 2, hudFrustumHeight / 2, 0);
		hudCamera.update();
		hudBatch=new SpriteBatch();
		hudTouchPoint=new Vector3();
		
	}
	public AbstractScreen() {
		Initialize();
	}

	public abstract void update(float deltaTime);

	public abstract void draw(float deltaTime);

	@Override
	public void render(float deltaTime) {
		if (gl == null)
			gl = Gdx.gl;
		gl.glClearColor(1f, 1f, 1f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);

		// Only the frame a touch starts is unprojected into world units; every other frame zeroes
		// touchPoint, so a held finger is not read as repeated taps.
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
		} else {
			touchPoint.set(0, 0, 0);
		}
		
		// isKeyPressed stays true while the key is held, so this timer, shared by all screens,
		// limits back handling to once per half second; at 60 fps a held key would otherwise act
		// every frame.
		backTimer+=deltaTime;
		if (Gdx.input.isKeyPressed(Keys.BACK)&&backTimer>0.5f)
		{
			backTimer=0;
					if (game.currentScreenType == ScreenType.MENU_SCREEN) {
                          game.actionResolver.showInterstitialAdds(StartGame.EXIT_ADDS);
					}else if (game.currentScreenType == ScreenType.GAMEPLAY_SCREEN) {
						// In gameplay, back leaves the ready state for the previous screen, pauses
						// a running game, and sends a paused or finished game to theme selection.
						switch (GameplayScreen.GAME_STATE) {
						case GameplayScreen.GAME_READY:
							game.setScreen(game.getPreviousScreenType());
							break;
						// RUNNING
						case GameplayScreen.GAME_RUNNING:
							// pause the game
							GameplayScreen.GAME_STATE = GameplayScreen.GAME_PAUSED;
							GameplayScreen.setGamePaused();
							break;
						// PAUSED
						case GameplayScreen.GAME_PAUSED:
							game.setScreen(ScreenType.CHOOSE_THEME_SCREEN);
							break;

						case GameplayScreen.GAME_OVER:
							game.setScreen(ScreenType.CHOOSE_THEME_SCREEN);
							break;
						}
				 } else {
					// Since setScreen records the screen being left as previous, repeated presses
					// alternate: from credit to help, back returns to credit, and back again to
					// help.
					if (game.getPreviousScreenType() != null) {
						game.setScreen(game.getPreviousScreenType());
				   }
				}
			}
		update(deltaTime);
		draw(deltaTime);

	}
	
	
	public void createDialog(TextureRegion dialogRegion,float dialogX,float dialogY,float dialogWidth,float dialogHeight)
	{
		this.dialogRegion=dialogRegion;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
		hudBatch.dispose();
		touchPoint = null;
	}

}
