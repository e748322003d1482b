/*
 * Covers the virtual screen with a white overlay that goes from opaque to clear during IN and from
 * clear to opaque during OUT. The timer starts paused, so setState must start it. When it
 * completes, update advances State and stops the timer, which zeroes its time for the next state.
 */
package com.fenrato.matchobjects.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.fenrato.matchobjects.utils.Globals;
import com.fenrato.matchobjects.utils.Timer;

public class FadeTransition extends Transition {
  
  public FadeTransition(float time) {
    totalTransTime = time;
    transitionTimer = new Timer(totalTransTime);
    State = IN;
  }
  
  public void update() {    
    if(State != PLAY && State != COMPLETE) {
      if(transitionTimer.tick()) {
        State++;
        transitionTimer.stop();
      }
    }
  }
  
  public void draw(SpriteBatch b) {
    if(State != PLAY) {
      Rectangle r = new Rectangle(
          0,
          0,
          Globals.VIRTUAL_W, 
          Globals.VIRTUAL_H
        );
      if(State == IN) {
        // Alpha runs from 1 down to 0, so at 0.25 s of a 1 s fade the overlay is 75% opaque.
        GUI.drawRect(b, r, new Color(1,1,1,1-transitionTimer.getTime() / totalTransTime));
      } else if(State == OUT) {
        GUI.drawRect(b, r, new Color(1,1,1,transitionTimer.getTime() / totalTransTime));
      }  
    }
  }
  
  public void setState(int state) {
    State = state;
    transitionTimer.start();
  }
}
