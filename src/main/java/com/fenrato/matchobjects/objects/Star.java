/*
 * A short-lived spark: it flies from its start point in a random direction at 50 to 150 units per
 * second, is drawn at scale 0.1 to 0.6 with its tint, and flags itself removable once 50 units
 * outside the virtual screen.
 */
package com.fenrato.matchobjects.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.utils.Globals;
import com.fenrato.matchobjects.utils.Timer;

public class Star {

	Vector2 velocity;
	Color color;
	float speed;
	float scale;
	public float x, y;
	public boolean canBeRemoved = false;
	Rectangle srcRect;
	Timer switchTimer;
	float switchTime = 0.5f;
	
	
	public Star(Vector2 pos, Color tint)
	{
		this.color = tint;
		this.x = pos.x;
		this.y = pos.y;
		this.velocity = Globals.AngleToVector(MathUtils.random(360f));
		this.speed = MathUtils.random(100f) + 50.0f;
		this.scale = MathUtils.random(0.5f) + 0.1f;
		switchTimer = new Timer(switchTime);
		switchTimer.start();
		srcRect = AbstractScreen.assets.Stars[0];
	}
	
	public void update()
	{
		x += this.velocity.x * Timer.DeltaTime * speed;
		y += this.velocity.y * Timer.DeltaTime * speed;
		
		switchTimer.tickAndReset();

		// Alternates two frames within each switch cycle: Stars[1] while the timer is under half
		// of switchTime, Stars[0] after.
		if (switchTimer.getTime() >= switchTime * 0.5f)
			srcRect = AbstractScreen.assets.Stars[0];
		else
			srcRect = AbstractScreen.assets.Stars[1];
		
		if (x < -50 || x > Globals.VIRTUAL_W + 50 || y < -50 || y > Globals.VIRTUAL_H + 50)
			canBeRemoved = true;
	}
	
	public void draw(SpriteBatch batch)
	{
		Color temp = batch.getColor();
		batch.setColor(color);
		// Draws a sub-rectangle of the shared Objects texture, scaled about its centre.
		batch.draw(AbstractScreen.assets.Objects, x, y, 0.5f * this.srcRect.width, 0.5f * this.srcRect.height, this.srcRect.width, this.srcRect.height, this.scale, this.scale, 0, (int)srcRect.x, (int)srcRect.y, (int)srcRect.width, (int)srcRect.height, false, false);
		batch.setColor(temp);
	}
	
	
}
