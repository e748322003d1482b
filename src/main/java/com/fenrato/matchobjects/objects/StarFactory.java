/*
 * Runs star emitters held as three parallel lists (lifetime, position, colour) that are added to
 * and removed from at the same index. addEmitter spawns an immediate burst. Each update lets live
 * emitters add one star per emission-timer completion while fewer than 60 stars exist, then moves
 * stars and drops those off screen.
 */
package com.fenrato.matchobjects.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.fenrato.matchobjects.utils.Timer;

import java.util.ArrayList;

public class StarFactory {
	int particleThreshold = 60;
	Timer emissionTimer = new Timer(0.06f, false);
	ArrayList<Star> stars = new ArrayList<Star>();
	ArrayList<Timer> LIFETIMERS = new ArrayList<Timer>();
	ArrayList<Vector2> POSITIONS = new ArrayList<Vector2>();
	ArrayList<Color> COLORS = new ArrayList<Color>();

	public void addEmitter(Vector2 pos, float life, Color color) {
		LIFETIMERS.add(new Timer(life, false));
		POSITIONS.add(pos);
		COLORS.add(color);
		
		int numToSpawn;
		
		// The burst is 20 stars, or 5 once more than 60 are alive, each at a fixed speed of 200.
		if (stars.size() > particleThreshold)
			numToSpawn = 5;
		else
			numToSpawn = 20;
		
		for (int i = 0; i < numToSpawn; i++)
		{
			Star s = new Star(pos, color);
			s.speed = 200;
			stars.add(s);
		}
	}
	
	public void update() {
		emissionTimer.tick();
		for (int i = 0; i < LIFETIMERS.size(); i++) {
			if (LIFETIMERS.get(i).tick()) {
				LIFETIMERS.remove(i);
				POSITIONS.remove(i);
				COLORS.remove(i);
				i--;
			}
			else if (emissionTimer.isComplete() && stars.size() < particleThreshold) {
				stars.add(new Star(POSITIONS.get(i), COLORS.get(i)));
			}
		}
		
		for (int i = 0; i< stars.size(); i++)
		{
			stars.get(i).update();
			if (stars.get(i).canBeRemoved)
			{
				stars.remove(i);
				i--;
			}
		}
		
		// Resetting after the emitter loop lets every emitter see the same completed tick in one
		// frame.
		if (emissionTimer.isComplete())
			emissionTimer.reset();
	}
	
	public void draw(SpriteBatch batch) {
		for (int i = 0; i < this.stars.size(); i++)
		{
			stars.get(i).draw(batch);
		}
	}
	
}
