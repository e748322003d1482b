/*
 * Shows a modal offer over a dimmed background with a pay region and a later region. show() builds
 * hit rectangles at the regions' drawn corners with the regions' own sizes. update() tests
 * touchPoint against them: pay starts an in-app purchase, and later returns to the menu.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.ScreenType;

public class RemoveAddsScreen extends AbstractScreen {
	
	private Rectangle payRectangle, laterRectangle;
	
	private TextureRegion payRegion, laterRegion;
	
	private float timer;
			
	@Override
	public void show() {
		
		payRegion = assets.selectThemeAtlas.findRegion("pay-now");
		laterRegion = assets.selectThemeAtlas.findRegion("later_btn");
		
		payRectangle = new Rectangle(FrumtumWidth * 0.15f, frustumHeight  * 0.37f, payRegion.getRegionWidth(), payRegion.getRegionHeight());
		
		laterRectangle = new Rectangle(FrumtumWidth * 0.55f, frustumHeight * 0.37f, laterRegion.getRegionWidth(), laterRegion.getRegionHeight());
	}

	@Override
	public void hide() {
				
	}

	@Override
	public void update(float delta) {
		timer += delta;
		// Taps are ignored until more than 0.2 s has accumulated in timer. Taps outside both
		// rectangles do nothing.
		if (Gdx.input.justTouched() && timer > 0.2f) {
			if(payRectangle.contains(touchPoint.x, touchPoint.y))
				game.actionResolver.startInAppPurchase();
			else if(laterRectangle.contains(touchPoint.x, touchPoint.y))
				game.setScreen(ScreenType.MENU_SCREEN);
		}
	}

	@Override
	public void draw(float delta) {
		assets.helpFont.setScale(0.6f);
		// A 0.2 grey tint darkens the shared background. It must be reset to white before the
		// dialog and buttons are drawn.
		batch.setColor(0.2f,0.2f,0.2f,1);		
		batch.begin();
		batch.draw(assets.commonBackground, 0,0);
		batch.end();
		
		batch.setColor(1,1,1,1);
		batch.begin();
		batch.draw(assets.dialogRegion, FrumtumWidth/2-assets.dialogRegion.getRegionWidth()/2, frustumHeight / 2 - assets.dialogRegion.getRegionHeight()/2);		
		batch.draw(payRegion, payRectangle.x, payRectangle.y);
		batch.draw(laterRegion, laterRectangle.x, laterRectangle.y);
		
		assets.helpFont.drawMultiLine(batch, "Pay $1 to get Ad\nfree game.", FrumtumWidth*0.4f, frustumHeight*0.6f, FrumtumWidth/4f, BitmapFont.HAlignment.CENTER);
		batch.end();
		// The scale is restored because helpFont is shared and other screens expect scale 1.
		assets.helpFont.setScale(1f);
	}

}
