/*
 * Slides a full-screen black rectangle in from the left to cover the virtual screen during IN and
 * off to the right during OUT. The timer starts paused, so setState must be called to start it.
 * After that, update moves the box each frame and bumps State when the timer completes.
 */
package com.fenrato.matchobjects.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.fenrato.matchobjects.utils.Globals;
import com.fenrato.matchobjects.utils.Timer;

public class BoxTransition extends Transition {
  Rectangle box;  
  public BoxTransition(float time) {
    totalTransTime = time;
    transitionTimer = new Timer(totalTransTime);
    State = IN;
    box = new Rectangle(-Globals.VIRTUAL_W,0,Globals.VIRTUAL_W,Globals.VIRTUAL_H);
  }
  
  public void update() {
    if(State == IN) {      
      // Each frame lerps from the box's current x, not its start, so the motion eases out. At half
      // time the first step from -682 lands at -341.
      box.x = Globals.lerp(box.x, 0, transitionTimer.getTime() / totalTransTime);
    } else if(State == OUT) {
      box.x = Globals.lerp(box.x, Globals.VIRTUAL_W, transitionTimer.getTime() / totalTransTime);      
    }  
    if(State != PLAY) {
      if(transitionTimer.tick()) {
        State++;
        transitionTimer.reset();
      }
    }
  }
  
  public void draw(SpriteBatch b) {
    GUI.drawRect(b, box, Color.BLACK);
  }
  
  /**
   * OUT leaves the box where it is, which is 0 after PLAY, so it slides off from full cover.
   */
  public void setState(int state) {
    State = state;
    transitionTimer.reset();
    transitionTimer.start();
    if(State == IN)
      box.x = -Globals.VIRTUAL_W;
    if(State == PLAY)
      box.x = 0;
  }
}
