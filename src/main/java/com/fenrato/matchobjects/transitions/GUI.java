/*
 * Abstract base for on-screen widgets, which report completion through isComplete and a result
 * through getValue. Its static helpers draw solid rectangles by tinting the shared blank texture
 * on a SpriteBatch.
 */
package com.fenrato.matchobjects.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrato.matchobjects.AbstractScreen;
import com.fenrato.matchobjects.utils.InputHandler;

public abstract class GUI {
  public boolean CanBeRemoved = false;

  protected Rectangle r = new Rectangle(0,0,0,0);
  public boolean Pressed = false;
  protected Object returnValue;

  public Object getValue() {
    return returnValue;
  }

  public abstract boolean isComplete();
  public abstract void update(InputHandler input);
  public abstract void render(SpriteBatch b);

  public static void drawOutlineRect(SpriteBatch b, Rectangle r, Color outer, Color inner) {
    drawRect(b, r, outer);
    // Compared by reference, so only the Color.CLEAR constant itself skips the inner fill. The
    // inner rectangle is inset 2 units on every side.
    if(inner != Color.CLEAR) {
      drawRect(b, new Rectangle(r.x + 2, 
        r.y + 2, 
        r.width - 4, 
        r.height - 4),
        inner);  
    }

  }

  public static void drawGUIRect(SpriteBatch b, Rectangle r) {
    // Four nested fills, each 2 units larger per side, drawn outside in, give black-white-black
    // borders around a white body. A 100x50 area grows to 112x62.
    drawRect(b, new Rectangle(r.x - 6, r.y - 6, r.width + 12, r.height + 12), Color.BLACK);
    drawRect(b, new Rectangle(r.x - 4, r.y - 4, r.width + 8, r.height + 8), Color.WHITE);
    drawRect(b, new Rectangle(r.x - 2, r.y - 2, r.width + 4, r.height + 4), Color.BLACK);
    drawRect(b, r, Color.WHITE);
  }
  
  public static void drawButton(SpriteBatch batch, BitmapFont f, Rectangle r, String text) {
  }

  public static void drawRect(SpriteBatch batch, Rectangle r, Color c) {
      // The batch colour is restored afterwards so later draws are not tinted.
      Color pc = batch.getColor();
      batch.setColor(c);
      batch.draw(AbstractScreen.assets.blankTexture, r.x, r.y, r.width, r.height);
      batch.setColor(pc);
  }

  public static void drawPoint(SpriteBatch batch, Vector2 pnt, Color c) {
      Color bc = batch.getColor();
      batch.setColor(c);
      batch.setColor(bc);
  }  
}
