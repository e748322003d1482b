/*
 * Runs a tutorial in two stages, picked by `screen`. At stage 0 the player drags across four
 * same-coloured demo orbs while a hand sprite sweeps past them. Releasing after touching three or
 * more advances the stage. From then on only a play button shows, and tapping it opens theme
 * selection. `update(float)` drives the per-frame logic and `draw(float)` branches on the same
 * `screen` value, while `selection` carries the current drag from input handling to line drawing.
 * `show()` must run first, because `init()` builds every object the other methods use.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.ScreenType;
import com.fenrato.matchobjects.objects.GameObject;
import com.fenrato.matchobjects.objects.ObjectFactory;
import com.fenrato.matchobjects.objects.StarFactory;
import com.fenrato.matchobjects.utils.Globals;
import com.fenrato.matchobjects.utils.InputHandler;
import com.fenrato.matchobjects.utils.Timer;

import java.util.ArrayList;

public class HelpScreen extends AbstractScreen {
    /**
     * Four demo orbs, all created with one colour; their speed is zeroed and `updateObjects`
     * resets their position every frame.
     */
    GameObject[] objects;
    /**
     * Help text paged four lines at a time by `updateLines`, using `screen` as the page index.
     */
    String[] text_lines = {
            "Connect 3+ orbs",
            "of same color.",
            "Release finger",
            "to collect them",
            "Each round is",
            "25 seconds in",
            "length",
            " ",
            "Orbs reward score",
            "Red: 200 pts", "Blue: 110 pts", "Green: 60 pts",
            "Orbs scale with",
            "the beat. Bigger",
            "orbs, more points",
            " ",
            "An orb that",
            "falls out of",
            "the screen will",
            "break the chains",
            "The more orbs",
            "in a chain, the",
            "more time added",
            "to the clock",
            " ",
            "You lose when",
            "time runs out",
            " ",
    };
    float fontScale = 0.5f;
    /**
     * Stage counter: 0 shows the interactive demo and any other value shows the play button; it
     * grows by one per completed chain of three or more.
     */
    int screen;
    String[] display_lines;
    /**
     * Orbs in the order they were touched during the current drag; consecutive entries are joined
     * by drawn lines.
     */
    ArrayList<GameObject> selection;
    /**
     * Only `y` changes after `init`; it is eased by the transitions, and the orbs sit at `window.y
     * + 50`.
     */
    Rectangle window;
    StarFactory starFactory;
    Color fontColor;
    Color curColor;
    Rectangle playRectangle;
    TextureRegion playRegion;
    TextureAtlas fingureAtlas;
    float fingureX;

    InputHandler input;

    public void init() {
        input = new InputHandler();
        Gdx.input.setInputProcessor(input);
        playRegion = assets.mainsheetAtlas.findRegion("plat_btn");
        // Hit area is half the region's size and centred horizontally; e.g. a 200-wide region
        // gives x = width/2 - 50 and width 100.
        playRectangle = new Rectangle(
                FrumtumWidth / 2.0f - playRegion.getRegionWidth() / 4,
                frustumHeight * 0.37f,
                playRegion.getRegionWidth() * 0.5f,
                playRegion.getRegionHeight() * 0.5f
        );

        window = new Rectangle(0, 320, 682, 1028);
        fontColor = Color.BLACK.cpy();
        // The text colour starts with zero alpha, so it is fully transparent.
        fontColor.a = 0;
        screen = 0;

        // The first page is simply the first four entries of `text_lines`.
        display_lines = new String[4];
        for (int i = 0; i < 4; ++i) {
            display_lines[i] = text_lines[i];
        }

        objects = new GameObject[4];
        curColor = ObjectFactory.randomColor();
        objects[0] = ObjectFactory.createOrb(curColor);
        objects[1] = ObjectFactory.createOrb(curColor);
        objects[2] = ObjectFactory.createOrb(curColor);
        objects[3] = ObjectFactory.createOrb(curColor);
        selection = new ArrayList<GameObject>();
        starFactory = new StarFactory();
        for (int o = 0; o < objects.length; ++o) {
            objects[o].setSpeed(0);
        }

    }

    public void transitionIn() {
        updateObjects();
        // Eases `window.y` toward 0 through `Globals.lerp`, with a factor scaled by frame time.
        window.y = Globals.lerp(window.y, 0, Timer.DeltaTime * 4);
    }

    public void updateObjects() {
        for (int n = 0; n < 4; ++n) {
            // Orb n is centred at 136.4 × (n+1), giving centres at 136.4, 272.8, 409.2 and 545.6;
            // 136.4 × 5 = 682, the window width, so the spacing is even.
            objects[n].x = 136.40001f * (n + 1) - objects[n].getBounds().width * 0.5f;
            objects[n].y = window.y + 50;
            objects[n].setScale(0.6f, 0.6f);
            objects[n].update();
        }
    }

    // Draws a line between two points as a row of small squares
    public void renderLine(SpriteBatch batch, Vector2 start, Vector2 end) {
        Color previousColor = batch.getColor();
        // Lightens the chain colour by adding 0.4 to each RGB channel and leaves alpha unchanged.
        Color lineColor = curColor.cpy().add(new Color(0.4f, 0.4f, 0.4f, 0));
        batch.setColor(lineColor);

        Vector2 direction = end.cpy().sub(start);
        float len = direction.len();
        direction.nor();
        final int thickness = 6;
        // Steps along the segment in 6-pixel squares while `i` < `len`; a 20-pixel segment gives
        // squares at 0, 6, 12 and 18.
        for (int i = 0; i < len; i += thickness) {
            batch.draw(assets.blankTexture, start.x + i * direction.x, start.y + i * direction.y, thickness, thickness);
        }
        // Restores the colour saved on entry so later draws are not tinted.
        batch.setColor(previousColor);
    }

    public void update() {

        System.out.println("screen " + screen);
        updateObjects();
        starFactory.update();
        for (int i = 0; i < 4; i++) {
            // The `isSelected` guard adds an orb only once per drag, so `selection` keeps the
            // order in which the orbs were touched.
            if (objects[i].contains(input.MousePos.x, input.MousePos.y) && !objects[i].isSelected) {
                objects[i].isSelected = true;
                selection.add(objects[i]);
            }
        }
        for (int i = 0; i < selection.size(); i++) {
            selection.get(i).suspend();
        }

        // When the touch lifts, the chain is judged. Under three orbs nothing advances, but the
        // flags and the selection are still cleared, so the next drag starts empty.
        if (!input.isTouched()) {
            if (selection.size() >= 3) {
                screen++;
                curColor = ObjectFactory.randomColor();

            }
            // This runs on every release; without an advance it only copies the current page
            // again.
            updateLines();
            for (int i = 0; i < 4; ++i) {
                GameObject obj = objects[i];
                // On success all four orbs take the new colour and get a star emitter at their
                // centre.
                if (selection.size() >= 3) {
                    obj.setColor(curColor);
                    starFactory.addEmitter(
                            obj.getPosition().add(
                                    obj.getBounds().width * 0.5f,
                                    obj.getBounds().height * 0.5f), 0.2f, curColor
                    );
                }

                obj.isSelected = false;
            }

            selection.clear();
        }
    }

    public void updateLines() {
        // Pages are replaced only while their start index is inside the array; with 28 lines,
        // `screen` 7 gives 28, so the last page stays on screen.
        if (screen * 4 < text_lines.length) {
            for (int i = 0; i < 4; ++i) {
                display_lines[i] = text_lines[screen * 4 + i];
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();

    }

    public void draw() {
        batch.begin();
        starFactory.draw(batch);

        for (int i = 0; i < objects.length; i++) {
            objects[i].draw(batch);
        }
        for (int i = 0; i < selection.size(); i++) {
            // Each segment joins one orb's centre to the next one's; the last orb has no
            // successor.
            if (i != selection.size() - 1) {

                GameObject obj = selection.get(i);
                renderLine(batch, obj.getPosition().add(obj.getBounds().width * 0.5f, obj.getBounds().height * 0.5f), selection.get(i + 1).getPosition().add(selection.get(i + 1).getBounds().width * 0.5f, selection.get(i + 1).getBounds().height * 0.5f));
            }
        }

        batch.end();
    }

    public void transitionOut() {
        starFactory.update();
        updateObjects();
        // Eases the window toward y = 1026, the reverse of `transitionIn`.
        window.y = Globals.lerp(window.y, 1026, Timer.DeltaTime * 4);
    }

    @Override
    public void show() {

        init();

        timer = 0;

        // Saves `firstTime` as false when the screen opens, and `flush` writes it to storage.
        game.pref.putBoolean("firstTime", false);
        game.pref.flush();

        // The hand atlas must already be loaded in the asset manager, or `get` fails.
        fingureAtlas = assets.getAssetsManager().get(assets.fingureAtlasPath);
        fingureX = 0;
    }

    private float timer;

    @Override
    public void hide() {
    }

    @Override
    public void update(float delta) {

        if (screen == 0) {
            update();
            // Once the hand passes orb 2, it wraps back one orb spacing left of orb 0 (136.4 at
            // equal scale), then moves right at 150 units per second.
            if (fingureX > objects[2].x) {
                fingureX = objects[0].x - (objects[2].x - objects[1].x);
            }

            fingureX += 150 * delta;
        } else {
            timer += delta;
            // A tap inside `playRectangle` resets the timer and switches to theme selection.
            if (Gdx.input.justTouched() && playRectangle.contains(touchPoint.x, touchPoint.y)) {
                timer = 0;
                game.setScreen(ScreenType.CHOOSE_THEME_SCREEN);
            }
        }

        // Input is processed after the screen logic has read it for this frame.
        input.process();


    }

    @Override
    public void draw(float delta) {

        // Tints the background dark with 0.2, then resets to white so the dialog draws at full
        // brightness.
        batch.setColor(0.2f, 0.2f, 0.2f, 1f);
        batch.begin();
        batch.draw(assets.commonBackground, 0, 0);
        batch.end();
        batch.setColor(1, 1, 1, 1);

        drawDialog();

        if (screen == 0) {
            draw();
            batch.begin();
            // The hand is drawn from its corner at 369×381, stretched 1.14 times vertically.
            batch.draw(fingureAtlas.findRegion("hand"), fingureX, -5, 0, 0, 369, 381, 1, 1.14f, 0);
            batch.end();
        } else {
            batch.begin();
            // The button is drawn at 0.4 scale from its lower-left corner.
            batch.draw(
                    playRegion,
                    playRectangle.x,
                    playRectangle.y,
                    0, 0,
                    playRegion.getRegionWidth(),
                    playRegion.getRegionHeight(),
                    0.4f,
                    0.4f,
                    0
            );
            batch.end();

        }
    }

    private void drawDialog() {
        // Both stages draw the same centred dialog and change only its centred message.
        if (screen == 0) {
            batch.begin();
            batch.draw(assets.dialogRegion, FrumtumWidth / 2.0f - assets.dialogRegion.getRegionWidth() / 2, frustumHeight / 2.0f - assets.dialogRegion.getRegionHeight() / 2);
            assets.secondHelpFont.drawMultiLine(batch, "Connect three or more \nobjects of same type \nto earn points. ", FrumtumWidth * 0.17f, frustumHeight * 0.65f, assets.dialogRegion.getRegionWidth() * 0.8f, BitmapFont.HAlignment.CENTER);
            batch.end();
        } else {
            batch.begin();
            batch.draw(assets.dialogRegion, FrumtumWidth / 2.0f - assets.dialogRegion.getRegionWidth() / 2, frustumHeight / 2.0f - assets.dialogRegion.getRegionHeight() / 2);
            assets.secondHelpFont.drawMultiLine(batch, "You have 30 seconds to play. \n Join more objects to earn\ngreater increase in time. ", FrumtumWidth * 0.15f, frustumHeight * 0.65f, assets.dialogRegion.getRegionWidth() * 0.8f, BitmapFont.HAlignment.CENTER);
            batch.end();
        }

    }

}
