/*
 * Tests for game utilities and transitions that no screen reaches yet: ScoreHandler's delayed
 * points and five-place highscore file, HighScore's three preference places, and the fade and box
 * transitions' phases and overlays. Tests that need the game loop go through launchToMenu, which
 * starts the frame thread and waits for the menu. The other tests only build a Device to set up
 * Gdx. A recording SpriteBatch adds one entry to drawn for each overlay draw.
 */
package com.fenrato.matchobjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenrato.matchobjects.transitions.BoxTransition;
import com.fenrato.matchobjects.transitions.FadeTransition;
import com.fenrato.matchobjects.transitions.Transition;
import com.fenrato.matchobjects.utils.HighScore;
import com.fenrato.matchobjects.utils.ScoreHandler;
import com.fenrato.matchobjects.utils.Timer;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The parts a caller can use that no screen reaches yet. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	/**
	 * Each entry holds one overlay draw's x, its width, and the red and alpha of the batch colour
	 * at that moment.
	 */
	private final List<float[]> drawn = new ArrayList<float[]>();

	private Device launchToMenu() {
		// The Device is returned so the caller can stop its frame thread at the end.
		Device phone = new Device().start();
		phone.waitFor("the menu", () -> phone.game().getCurrentScreen() == ScreenType.MENU_SCREEN);
		return phone;
	}

	@Test
	public void pendingPointsJoinTheSessionScoreAfterTheWait() {
		new Device();
		ScoreHandler scores = new ScoreHandler();
		// Each update advances 0.5 s. Six updates after the first add, the 50 and the 20 are both
		// still pending, and the seventh update moves all 70 into SessionScore and leaves nothing
		// in ScoreToAdd.
		Timer.DeltaTime = 0.5f;
		scores.addScore(50);
		for (int i = 0; i < 3; i++)
			scores.update();
		scores.addScore(20);
		for (int i = 0; i < 3; i++)
			scores.update();
		assertEquals(0, scores.SessionScore);
		scores.update();
		assertEquals(70, scores.SessionScore);
		assertEquals(0, scores.ScoreToAdd);
	}

	@Test
	public void highscoreTableKeepsFivePlacesInOrderAndSurvivesALoad() {
		new Device();
		// A fresh Device has no local highscore file, and constructing ScoreHandler writes one.
		assertFalse(Gdx.files.local("data/highscores.dat").exists());
		ScoreHandler scores = new ScoreHandler();
		assertTrue(Gdx.files.local("data/highscores.dat").exists());
		scores.SessionScore = 60000;
		// 60000 equals the place JFK already holds, and beatHighscore gives index 3, below it. So
		// a tie ranks after the existing entry, and insertScore pushes the old last place out. A
		// score of 1 beats no place and gives -1.
		assertEquals(3, scores.beatHighscore());
		scores.insertScore(3, "Ann");
		scores.SessionScore = 1;
		assertEquals(-1, scores.beatHighscore());
		scores.saveHighscores();
		ScoreHandler loaded = new ScoreHandler();
		assertArrayEquals(new int[] { 420000, 128440, 60000, 60000, 18450 }, loaded.Highscores.SCORE);
		assertArrayEquals(new String[] { "Chaps", "Wesley", "JFK", "Ann", "Bubs" }, loaded.Highscores.NAME);
	}

	@Test
	public void setHighScoreWritesTheFirstPlaceItBeats() throws InterruptedException {
		Device phone = launchToMenu();
		HighScore highScore = new HighScore();
		// Scores 50, 40, 60 and 40 in turn end as 60, 40, 40. Each score overwrites the first
		// place it strictly beats without shifting the others down, which is why the 50 is lost
		// when 60 arrives and the second 40 lands in third place.
		for (int score : new int[] { 50, 40, 60, 40 })
			highScore.setHighScore(score);
		assertEquals(60, StartGame.pref.getInteger(StartGame.firstScorePrefName));
		assertEquals(40, StartGame.pref.getInteger(StartGame.secondScorePrefName));
		assertEquals(40, StartGame.pref.getInteger(StartGame.thirdScorePrefName));
		phone.stop();
	}

	private SpriteBatch recordingBatch() {
		return new SpriteBatch() {
			// The tint starts white, so a draw before any setColor records red 1 and alpha 1.
			// setColor keeps a copy in case the caller reuses its Color instance.
			private Color tint = Color.WHITE;

			@Override
			public void setColor(Color tint) {
				this.tint = tint.cpy();
				super.setColor(tint);
			}

			@Override
			public void draw(Texture texture, float x, float y, float width, float height) {
				// Any draw that uses a texture other than the blank one fails the test.
				assertTrue(texture == AbstractScreen.assets.blankTexture);
				drawn.add(new float[] { x, width, tint.r, tint.a });
			}
		};
	}

	@Test
	public void transitionsRunTheirPhasesAndDrawTheirOverlay() throws InterruptedException {
		Device phone = launchToMenu();
		SpriteBatch batch = recordingBatch();
		// With 0.3 s steps over a 0.5 s fade, one IN step leaves alpha at 1 − 0.3/0.5 = 0.4, and
		// one OUT step gives 0.3/0.5 = 0.6. The overlay spans the full 682 width, and the batch is
		// back at alpha 1 after each draw. In PLAY nothing is drawn, so drawn keeps one entry.
		Timer.DeltaTime = 0.3f;
		FadeTransition fade = new FadeTransition(0.5f);
		fade.setState(Transition.IN);
		fade.update();
		fade.draw(batch);
		assertArrayEquals(new float[] { 0, 682, 1, 0.4f }, drawn.get(0), 0.01f);
		assertEquals(1, batch.getColor().a, 0.01f);
		fade.update();
		fade.update();
		assertEquals(Transition.PLAY, fade.getState());
		fade.draw(batch);
		assertEquals(1, drawn.size());
		fade.setState(Transition.OUT);
		fade.update();
		fade.draw(batch);
		assertArrayEquals(new float[] { 0, 682, 1, 0.6f }, drawn.get(1), 0.01f);
		fade.update();
		fade.update();
		assertEquals(Transition.COMPLETE, fade.getState());

		// The box overlay is black at full alpha. It is still drawn in PLAY and after COMPLETE,
		// shifted sideways: −272.8 is 0.4 of the 682 width.
		BoxTransition box = new BoxTransition(0.5f);
		box.setState(Transition.IN);
		box.update();
		box.update();
		assertEquals(Transition.PLAY, box.getState());
		box.update();
		box.draw(batch);
		assertArrayEquals(new float[] { -272.8f, 682, 0, 1 }, drawn.get(2), 0.01f);
		box.setState(Transition.OUT);
		box.update();
		box.update();
		assertEquals(Transition.COMPLETE, box.getState());
		box.draw(batch);
		assertArrayEquals(new float[] { 300.08f, 682, 0, 1 }, drawn.get(3), 0.01f);
		phone.stop();
	}
}
