/*
 * Shared constants and small math helpers: the 682x1024 virtual resolution that input and
 * transitions scale to, a few fixed colours, and angle and interpolation functions.
 */
package com.fenrato.matchobjects.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Globals {
  public static final int VIRTUAL_H = 1024;
  public static final int VIRTUAL_W = 682;
  public static float INPUT_SCALE = 1.0f;
  public static float FPS = (1/60f);
  public static float GameTime = 0f;

  public static Color background = new Color(1.0f * 0.397f, 1.0f * 0.71f, 1.0f * 0.968f, 1);

  public static Color blue = new Color(
      1.0f * 0.086f, 
      1.0f * 0.34f, 
      1.0f * 0.800f, 
      1);
  public static Color red = new Color(
      1.0f * 0.800f, 
      1.0f * 0.22f, 
      1.0f * 0.086f, 
      1);
  public static Color green = new Color(
      1.0f * 0.086f, 
      1.0f * 0.800f, 
      1.0f * 0.245f, 
      1);

  public static Vector2 AngleToVector(float angle) {
    // Angle 0 points down, to (0,-1), and π/2 points to (1,0).
    return new Vector2((float)Math.sin(angle), -(float)Math.cos(angle));
  }

  public static float VectorToAngle(Vector2 vector) {
    // Measures from the +y axis toward +x, so (1,0) gives π/2.
    return (float)Math.atan2(vector.x, vector.y);
  }

  public static Vector2 sub(Vector2 a, Vector2 b) {
    return new Vector2(a.x - b.x, a.y - b.y);
  }

  public static Vector2 add(Vector2 a, Vector2 b) {
    return new Vector2(a.x + b.x, a.y + b.y);
  }

  public static float lerp(float v0, float v1, float t) {
    // t is not clamped: 0 gives v0, 1 gives v1, and other values extrapolate, so lerp(0,10,1.5) is
    // 15.
    return v0+t*(v1-v0);
  }

  public static Vector2 lerp(Vector2 v0, Vector2 v1, float t) {
    return new Vector2(v0.x+t*(v1.x - v0.x),
        v0.y+t*(v1.y - v0.y));
  }
}
