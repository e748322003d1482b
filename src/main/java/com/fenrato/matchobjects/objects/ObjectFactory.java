/*
 * Creates orbs that enter at the top edge at a random x, picks one of three shared Globals colours
 * at random, and maps a colour to a fixed index value.
 */
package com.fenrato.matchobjects.objects;

import com.badlogic.gdx.graphics.Color;
import com.fenrato.matchobjects.utils.Globals;

import java.util.Random;

public class ObjectFactory {
	static Random random = new Random();
	public static GameObject createOrb(Color c) {
		GameObject g =new GameObject(GameObject.ORB);
		g.setColor(c);
		// Speed is uniform in [50, 105); starting velocity is sideways only, up to 0.3 either way,
		// and eases toward a downward target with y of -2.
		g.setSpeed(50f+ 55 * random.nextFloat());
		float f = random.nextFloat() * 0.3F;
		g.setVelocity(f * (random.nextBoolean()? -1:1), -0.0F);
		g.setTargetVelocity(random.nextFloat() * 0.3F * (random.nextBoolean()? -1: 1), -2.0F);
		g.setRotationSpeed(random.nextFloat() * 180.0F);
		g.x = random.nextInt(Globals.VIRTUAL_W);
		g.y = Globals.VIRTUAL_H;
		return g;
		
	}
	/**
	 * Randomly select one among Blue, Red and Green to be shown on screen.
	 * @return Globals.blue or Globals.red or Globals.green
	 */
	public static Color randomColor() {
		int choice = random.nextInt(3);
		Color toReturn;
		switch(choice) {
		default:
		case 0: toReturn = Globals.blue;
				break;
		case 1: toReturn = Globals.red;
				break;
		case 2: toReturn = Globals.green;
				break;
		case 3: toReturn = new Color();//unreachable: nextInt(3) never returns 3
		}
		return toReturn;
	}
	
	
	public static int getSpectrumIndex(Color c)
	{
		return c.equals(Globals.blue) ? 280 : c.equals(Globals.green)? 200 : c.equals(Globals.red)? 300 : 1212;
	}
}
