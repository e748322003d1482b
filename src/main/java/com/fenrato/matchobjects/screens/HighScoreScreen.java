/*
 * Shows the three stored best scores on a dialog over a darkened background. `show()` reads the
 * scores from preferences and builds one rectangle per score. It sizes and places each rectangle
 * from the "love-it", "improvements" and "later" regions, whose dimensions are used but which are
 * never drawn. `draw()` then places a score bar at each rectangle's corner and centres the number
 * across its width. `update` and `hide` do nothing.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.StartGame;

public class HighScoreScreen extends AbstractScreen {
    private Rectangle firstScoreRectangle;
    private Rectangle secondScoreRectangle;
    private Rectangle thirdScoreRectangle;
    private TextureRegion rateRegion;
    private TextureRegion improvementRegion;
    private TextureRegion laterRegion;

    @Override
    public void show() {
        // `Preferences.getInteger` returns 0 for a key that was never stored, so missing scores
        // show as 0.
        firstScore = game.pref.getInteger(StartGame.firstScorePrefName);
        secondScore = game.pref.getInteger(StartGame.secondScorePrefName);
        thirdScore = game.pref.getInteger(StartGame.thirdScorePrefName);
        rateRegion = assets.mainsheetAtlas.findRegion("love-it");
        improvementRegion = assets.mainsheetAtlas.findRegion("improvements");
        laterRegion = assets.mainsheetAtlas.findRegion("later");

        // Centred at 32% and 70% of the width on a row at 46.5% of the height; e.g. a 200-wide
        // region at width 720 gives x = 230.4 - 100 = 130.4.
        firstScoreRectangle = new Rectangle(FrumtumWidth * 0.32f - rateRegion.getRegionWidth() / 2,
                frustumHeight * 0.465f, rateRegion.getRegionWidth(), rateRegion.getRegionHeight());
        secondScoreRectangle = new Rectangle(FrumtumWidth * 0.7f - improvementRegion.getRegionWidth() / 2,
                frustumHeight * 0.465f, improvementRegion.getRegionWidth(), improvementRegion.getRegionHeight());
        // The third slot sits lower, at 35.5% of the height, centred at 52% of the width.
        thirdScoreRectangle = new Rectangle(FrumtumWidth * 0.52f - laterRegion.getRegionWidth() / 2,
                frustumHeight * 0.355f, laterRegion.getRegionWidth(), laterRegion.getRegionHeight());
    }

    @Override
    public void hide() {

    }

    @Override
    public void update(float delta) {

    }

    private int firstScore;
    private int secondScore;
    private int thirdScore;

    @Override
    public void draw(float delta) {
        // Dims the background with a 0.2 tint, then restores white for the dialog and bars.
        batch.setColor(0.2f, 0.2f, 0.2f, 1f);
        batch.begin();
        batch.draw(assets.commonBackground, 0, 0);
        batch.end();
        batch.setColor(1, 1, 1, 1);
        batch.begin();
        batch.draw(
                assets.dialogRegion,
                FrumtumWidth / 2.0f - assets.dialogRegion.getRegionWidth() / 2, frustumHeight / 2.0f - assets.dialogRegion.getRegionHeight() / 2);
        batch.draw(
                assets.mainsheetAtlas.findRegion("highscore_text"),
                FrumtumWidth * 0.22f,
                frustumHeight * 0.57f);
        batch.draw(assets.mainsheetAtlas.findRegion("score_bar"), firstScoreRectangle.x, firstScoreRectangle.y);
        batch.draw(assets.mainsheetAtlas.findRegion("score_bar"), secondScoreRectangle.x, secondScoreRectangle.y);
        batch.draw(assets.mainsheetAtlas.findRegion("score_bar"), thirdScoreRectangle.x, thirdScoreRectangle.y);

        // Each score is converted to text, centred across its rectangle's width and raised 7.5% of
        // the screen height above the bar's corner.
        assets.gameoverScoreFont.drawMultiLine(batch, firstScore + "", firstScoreRectangle.x, firstScoreRectangle.y + frustumHeight * 0.075f,
                firstScoreRectangle.getWidth(), BitmapFont.HAlignment.CENTER);
        assets.gameoverScoreFont.drawMultiLine(batch, secondScore + "", secondScoreRectangle.x, secondScoreRectangle.y +
                frustumHeight * 0.075f, secondScoreRectangle.getWidth(), BitmapFont.HAlignment.CENTER);
        assets.gameoverScoreFont.drawMultiLine(batch, thirdScore + "", thirdScoreRectangle.x, thirdScoreRectangle.y +
                frustumHeight * 0.075f, thirdScoreRectangle.getWidth(), BitmapFont.HAlignment.CENTER);

        batch.end();
    }
}
