/*
 * Shows a feedback dialog with three buttons: rate the app, send an improvement mail, or return to
 * the menu later. show() sizes each button's hit rectangle from its atlas region, centred
 * horizontally on a fraction of the width. update() ignores taps for 0.2 s, then tests a new touch
 * against the rectangles. draw() paints each region at its rectangle's origin, so the picture and
 * the hit area coincide.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.ScreenType;

public class FeedbackScreen extends AbstractScreen{
	
	private Rectangle rateRectangle;
	private TextureRegion rateRegion ;
	private TextureRegion improvementRegion ;
	private Rectangle improvementRectangle;
	private TextureRegion laterRegion ;
	private Rectangle laterRectangle;
	/**
	 * Seconds since show(); taps only count once it passes 0.2.
	 */
	private float timer;
	
	@Override
	public void show() {
		timer = 0;
		rateRegion = assets.mainsheetAtlas.findRegion("love-it");
		improvementRegion =  assets.mainsheetAtlas.findRegion("improvements");
		laterRegion =  assets.mainsheetAtlas.findRegion("later");
		
		// Centres the button on 0.32 of the width; with a width of 480 and a region 101 wide, the
		// integer half is 50, so x = 153.6 - 50 = 103.6.
		rateRectangle = new Rectangle((FrumtumWidth*0.32f)-(rateRegion.getRegionWidth()/2), 
				frustumHeight*0.47f, rateRegion.getRegionWidth(), rateRegion.getRegionHeight());
		improvementRectangle = new Rectangle((FrumtumWidth*0.7f)-(improvementRegion.getRegionWidth()/2), 
				frustumHeight*0.47f, improvementRegion.getRegionWidth(), improvementRegion.getRegionHeight());
		// The later button sits in a lower row (0.36 of the height) between the other two.
		laterRectangle = new Rectangle((FrumtumWidth*0.52f)-(laterRegion.getRegionWidth()/2), 
				frustumHeight*0.36f, laterRegion.getRegionWidth(), laterRegion.getRegionHeight());		
	}

	@Override
	public void hide() {
	}

	@Override
	public void update(float delta) {
		
		timer += delta;
		if(Gdx.input.justTouched() && timer > 0.2f){
			// Else-if chain, so if rectangles overlap only the first match handles the tap.
			if(rateRectangle.contains(touchPoint.x,touchPoint.y))
			{
				if(game.soundEnabled) assets.clickSound.play();
				game.actionResolver.flurry("rate");
				// Rating and mail keep this screen open; only the later button leaves it.
				game.actionResolver.RateThisApp();
			}
			else  if(improvementRectangle.contains(touchPoint.x, touchPoint.y))
			{

				if(game.soundEnabled)assets.clickSound.play();
				game.actionResolver.flurry("send mail");
				game.actionResolver.sendMail();
			}
			else  if(laterRectangle.contains(touchPoint.x, touchPoint.y))
			{

				if(game.soundEnabled) assets.clickSound.play();
				game.setScreen(ScreenType.MENU_SCREEN);
			}
		}
	}



	@Override
	public void draw(float delta) {

		batch.setColor(0.2f, 0.2f, 0.2f, 1);
		batch.begin();

		batch.draw(assets.commonBackground, 0,0);
		batch.end();

		batch.setColor(1, 1, 1, 1);
		batch.begin();

		// Centres the dialog; region sizes are halved with integer division before being
		// subtracted.
		batch.draw(assets.dialogRegion, FrumtumWidth/2f-assets.dialogRegion.getRegionWidth()/2
				, frustumHeight/2f-assets.dialogRegion.getRegionHeight()/2);	
		batch.draw(assets.mainsheetAtlas.findRegion("feedback_text"),FrumtumWidth*0.3f,frustumHeight*0.57f);

		batch.draw(rateRegion, rateRectangle.x, rateRectangle.y);
		batch.draw(improvementRegion, improvementRectangle.x, improvementRectangle.y);
		batch.draw(laterRegion, laterRectangle.x, laterRectangle.y);

		batch.end();
	}
}
