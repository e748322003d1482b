/*
 * Base for transitions that step through IN, PLAY, OUT and COMPLETE. Subclasses set the timer and
 * duration and advance with State++, which needs these values to stay consecutive.
 */
package com.fenrato.matchobjects.transitions;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenrato.matchobjects.utils.Timer;

public abstract class Transition {
  
  public final static int IN = 0;
  public final static int PLAY = 1;
  public final static int OUT = 2;
  public final static int COMPLETE = 3;
  
  protected Timer transitionTimer;
  protected float totalTransTime;
  
  protected int State;
  
  public abstract void draw(SpriteBatch b);
  public abstract void setState(int state);
  public abstract void update();
  
  public final int getState() {
    return State;
  }
}
