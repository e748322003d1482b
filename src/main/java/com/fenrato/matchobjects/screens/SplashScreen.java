/*
 * Plays a logo animation while the asset manager loads in the background. After both finish, it
 * collects the loaded assets, requests start interstitials, starts music if enabled and moves to
 * the menu.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.ScreenType;
import com.fenrato.matchobjects.StartGame;

public class SplashScreen extends AbstractScreen
{

	private float animationStateTime;

	private Animation companyAnimation;

	private TextureAtlas companyAtlas;

	@Override
	public void show ()
	{
		companyAtlas = new TextureAtlas(Gdx.files.internal("data/TextureAtlas/companyLogo/logo.txt"));
		// Every sprite in the atlas becomes a frame at 0.1 s each.
		companyAnimation = new Animation(0.1f, companyAtlas.createSprites());
		animationStateTime = 0;		
				
		// Starts loading; update() polls the asset manager each frame to continue it.
		assets.init();

	}

	@Override
	public void hide ()
	{
		// Freed before the next frame, since this frame still draws the logo after hide.
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run ()
			{
				companyAtlas.dispose();
			}
		});
		System.gc();
	}

	@Override
	public void update (float delta)
	{
		// After the animation finishes, the state time is set to 4 instead of advancing further.
		if (companyAnimation.isAnimationFinished(animationStateTime))
			animationStateTime = 4;
		else
			animationStateTime += delta;
		// The switch happens only when loading has completed and the animation is finished,
		// whichever comes last.
		if (assets.getAssetsManager().update())
			if (companyAnimation.isAnimationFinished(animationStateTime))
			{
				assets.getLoadedAssests();
				game.actionResolver.showInterstitialAdds(StartGame.START_ADDS);
				game.actionResolver.showInterstitialAdds(StartGame.START_ADDS);
				if(game.soundEnabled) assets.backgroundMusic.play();
				game.setScreen(ScreenType.MENU_SCREEN);
			}
	}

	@Override
	public void draw (float delta)
	{
		TextureRegion animationRegion = companyAnimation.getKeyFrame(animationStateTime, false);

		batch.begin();
		// The origin is the region centre, and the frame is drawn at twice its size at 30% and 42%
		// of the viewport.
		batch.draw(animationRegion, camera.viewportWidth * 0.3f, camera.viewportHeight * 0.42f, animationRegion.getRegionWidth() / 2,
				animationRegion.getRegionHeight() / 2, animationRegion.getRegionWidth(), animationRegion.getRegionHeight(), 2f, 2f, 0f);
		batch.end();
	}

}
