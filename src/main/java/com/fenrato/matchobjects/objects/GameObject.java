/*
 * Represents an orb that falls and spins, drifting under a velocity that eases toward a target
 * velocity and pulsing in scale. It can also be collected into a shrinking, fading explosion that
 * adds to GameplayScreen.score. After construction a caller sets colour, speed and velocities,
 * then calls update each frame before draw. draw picks its atlas region from ballType, which only
 * the non-exploding update sets from the colour. collect switches update into the explode branch,
 * and canBeRemoved tells the owner the explode timer has ticked out.
 */
package com.fenrato.matchobjects.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.screens.ChooseCharacterScreen;
import com.fenrato.matchobjects.screens.GameplayScreen;
import com.fenrato.matchobjects.utils.Globals;
import com.fenrato.matchobjects.utils.Timer;

public class GameObject {
	

	public static int ORB = 1;
	public static int COLLECTOR = 2;
	public static int CLEAR = 3;
	
	
	
	private int type; // Orb or Collector
	private float rotation; // object rotation
	
	private float speed;
	private float currentSpeed;
	private float scaleX;
	private float scaleY;
	private float rotationSpeed;
	
	private Timer explodeTimer;
	private Timer pingTimer;
	
	private Color color;
	private Color currentColor;
	
	
	private Vector2 velocity;
	private Vector2 targetVelocity;
	
	
	public boolean canBeRemoved;
	public boolean isSelected;
	public boolean exploding;
	int ballType;
	boolean scaleUp;
	
	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}



	public float x, y;
	private Rectangle srcRect;

	
	public int getType() {
		return type;
	}
	
	public Color getColor() {
		return color;
	}
	
	public Vector2 getPosition() {
		return new Vector2(x,y);
	}

	public GameObject(int objectType) {
		this.type = objectType;
		rotation = 0.0F;
		x = 0.0F;
		y = 0.0F;
		speed = 8.0F;
		currentSpeed = speed;
		scaleX = 2.0F;
		scaleY = 2.0F;
		rotationSpeed = 0.00000F;
		explodeTimer = new Timer();
		pingTimer = new Timer(1.0f);
		color = new Color(1.0F, 1.0F, 1.0F, 1.0F);
		currentColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
		velocity = new Vector2(0, -1);
		targetVelocity = velocity.cpy();
		canBeRemoved = false;
		isSelected = false;
		exploding = false;
		// Only orbs get a source rectangle, which getBounds, contains and draw all read; every
		// colour is sized by the red region's dimensions.
		if (this.type == ORB) {
			srcRect = new Rectangle(0, 0, AbstractScreen.assets.mainsheetAtlas.findRegion(ChooseCharacterScreen.themeSelected + "_red").getRegionWidth()
					, AbstractScreen.assets.mainsheetAtlas.findRegion(ChooseCharacterScreen.themeSelected + "_red").getRegionHeight());
		
		}
	}
	
	public void setScale(float x, float y) {
		// Growing, or shrinking by less than 20%, pings: at scaleX 2, any new x above 1.6 restarts
		// the ping timer.
		if (this.scaleX * 0.8 < x)
			ping();
		this.scaleX = x;
		this.scaleY = y;
	}
	
	
	
	public void setRotationSpeed(float newRotationSpeed) {
		this.rotationSpeed = newRotationSpeed;
	}
	
	public void setColor(Color newColor) {
		this.color = newColor;
	}
	
	public void setSpeed(float newSpeed) {
		this.speed = newSpeed;
	}
	
	public void setVelocity(float x, float y) {
		velocity.set(x, y);
	}
	
	public void setTargetVelocity(float x, float y) {
		targetVelocity.set(x,y);
	}
	
	public void suspend() {
		// update resets currentSpeed and currentColor after each movement step, so this slowdown
		// lasts one step and must be repeated every frame to hold.
		currentSpeed = speed * 0.5F;
		currentColor = color.cpy().add(new Color(0.5F, 0.5F,0.5F,0));
	}
	
	public void collect(boolean addValue) {
		exploding = true;
		explodeTimer.setTickRate(0.4F);
		explodeTimer.start();
		// Scale shrinks before scoring, so evaluate sees the reduced value.
		scaleX *= 0.95f;
		scaleY = scaleX;
		if (addValue)
			GameplayScreen.score += evaluate(color, scaleX);
		
	}
	
	/**
	 * Colour is matched by value: blue 110, green 60, red 200, anything else 1. Example: red at
	 * scale 1.5 gives (int)(160 + 1.5) = 161.
	 */
	public int evaluate(Color orbColor, float orbScale)
	{
		int baseValue = 1;
		if (orbColor.equals(Globals.blue))
			baseValue = 110;
		else if (orbColor.equals(Globals.green))
			baseValue = 60;
		else if (orbColor.equals(Globals.red))
			baseValue = 200;
		
		return (int)(baseValue * 0.8f + orbScale);
	}
	
	public Rectangle getBounds()
	{
		return new Rectangle(x,y, srcRect.width, srcRect.height);
	}
	
	public boolean contains(float cx, float cy)
	{
		// Hit test is a circle at the region's centre with radius 38% of its width; for a 100-wide
		// region a point must lie within 38 units.
		return ((new Vector2(x,y)).add(srcRect.width * 0.5f, srcRect.height * 0.5f).sub(cx,cy)).len() < srcRect.width * 0.38f;
	}
	
	public void ping()
	{
		pingTimer.stop();
		pingTimer.start();
	
	}
	
	public void update() {
		if (exploding) {
			// Each frame scale moves a fraction dt*3 of the way to 0, about 5% per frame at 60
			// fps.
			scaleX = Globals.lerp(scaleX, 0, Timer.DeltaTime * 3.0F);
			scaleY = scaleX;
			if (explodeTimer.tick())
				canBeRemoved = true;
		}
		else {
			x += velocity.x * Timer.DeltaTime * Timer.TimeScale * currentSpeed;
			y += velocity.y * Timer.DeltaTime * Timer.TimeScale * currentSpeed;
			// Easing by dt turns an orb that starts with sideways drift gradually downward.
			velocity.lerp(targetVelocity, Timer.DeltaTime);
			
			// Starting from 2.0 with scaleUp false, scale first shrinks below 0.9, then bounces
			// between 0.9 and 1.75 at one unit per second.
			if(scaleUp){
				scaleX += Timer.DeltaTime*1;
				if(scaleX>1.75){
					scaleUp = false;
				}
			}else {
				scaleX -= Timer.DeltaTime*1;
				if(scaleX<0.9f){
					scaleUp = true;
				}
			}
			scaleY = scaleX;
			currentSpeed = speed;
			currentColor = color;
			
			// Compares by reference, so only the Globals instances themselves, as
			// ObjectFactory.randomColor hands out, select a region.
			if(currentColor == Globals.blue)
				ballType = 1;
			else if(currentColor == Globals.red)
				ballType = 2;
			else if(currentColor == Globals.green)
				ballType = 3;
			
			 rotation += rotationSpeed * Timer.DeltaTime;
			 if(rotation > 360) rotation = 0;
			 
			 if (pingTimer.isRunning())
			 {
				 // Once complete the ping timer is paused until ping starts it again.
				 if (pingTimer.tick())
				 {
					 pingTimer.pause();
				 }
			 }
		}
		 
	}
	
	public void draw(SpriteBatch batch) {
		// The explode timer counts up from -1, so the fade runs over its last 0.6 s.
		if (exploding)
			batch.setColor(1, 1, 1, Math.min(1, 0.8f - explodeTimer.getTime()));
		// ballType 0, the value before the first idle update, matches no case and draws nothing;
		// the origin is the region centre, so scale and rotation pivot there.
		switch(ballType){
		case 1:
			batch.draw(AbstractScreen.assets.mainsheetAtlas.findRegion(ChooseCharacterScreen.themeSelected + "_blue"), x, y, srcRect.width * 0.5f, 0.5f * srcRect.height, srcRect.width, srcRect.height, scaleX, scaleY, rotation);
			break;
		case 2:
			batch.draw(AbstractScreen.assets.mainsheetAtlas.findRegion(ChooseCharacterScreen.themeSelected + "_red"), x, y, srcRect.width * 0.5f, 0.5f * srcRect.height, srcRect.width, srcRect.height, scaleX, scaleY, rotation);
			break;
		case 3:
			batch.draw(AbstractScreen.assets.mainsheetAtlas.findRegion(ChooseCharacterScreen.themeSelected + "_green"), x, y, srcRect.width * 0.5f, 0.5f * srcRect.height, srcRect.width, srcRect.height, scaleX, scaleY, rotation);
			break;
			
		
		}
		// Resets the tint to white after the fade so later sprites are not drawn transparent.
		if (exploding)
			batch.setColor(Color.WHITE);
	}

}
