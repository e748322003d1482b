/*
 * Polls keyboard and touch once per frame so callers can tell held input from new presses. process
 * must run each frame before any query. It moves the current state into the previous one, reads W,
 * D, S and A into slots 0 to 3, and converts the touch to virtual coordinates. The InputProcessor
 * callbacks consume nothing, and only keyTyped records anything.
 */
package com.fenrato.matchobjects.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

public class InputHandler implements InputProcessor {	

  private int MAX_INPUT = 2;

  private int NUM_BUTTONS = 11;
  private boolean[] mState = new boolean[NUM_BUTTONS];
  private boolean[] mOldState;

  private boolean mLastPress;
  private boolean mCurrentPress;

  public Vector2 MousePos;
  public Vector2 LastMousePos;

  public char TypedChar;

  public InputHandler() {
    for(int i = 0; i < NUM_BUTTONS; i++)
      mState[i] = false;

    // A copy, not an alias, so the old and new arrays can differ once process runs.
    mOldState = mState.clone();

    mLastPress = false;

    MousePos = new Vector2();
    LastMousePos = new Vector2();
  }

  public boolean isDown(int key) {
    return mState[key];
  }

  public boolean isFirstDown(int key) {
    // True only on the frame the key goes down, because mOldState holds the previous frame's copy.
    return (mState[key] && !mOldState[key]);
  }

  public boolean isFirstTouched() {
    return (mCurrentPress && !mLastPress);
  }


  public boolean isTouched() {
    return (mCurrentPress);
  }

  public Vector2 getSmallScreenTouch(int pointer) {
    Vector2 v = new Vector2();


    float curX = Gdx.input.getX(pointer);
    // Screen y grows downward, so flipping it puts the origin at the bottom. On a 1364x2048 screen
    // a touch at (682,512) maps to (341,768).
    float curY = Gdx.graphics.getHeight() - Gdx.input.getY(pointer);

    v.x = (int) (Globals.VIRTUAL_W * (curX / Gdx.graphics.getWidth()));

    v.y = (int) (Globals.VIRTUAL_H * (curY / Gdx.graphics.getHeight()));

    return v;
  }

  public void process() {
    mLastPress = mCurrentPress;
    mCurrentPress = Gdx.input.isTouched();

    mOldState = mState.clone();

    for(int s = 0; s < NUM_BUTTONS; s++)
      mState[s] = false;

    if(Gdx.input.isKeyPressed(Input.Keys.W))
      mState[0] = true;

    if(Gdx.input.isKeyPressed(Input.Keys.D))
      mState[1] = true;


    if(Gdx.input.isKeyPressed(Input.Keys.S))
      mState[2] = true;

    if(Gdx.input.isKeyPressed(Input.Keys.A))
      mState[3] = true;


    LastMousePos.set(MousePos);
    for (int i = 0; i < MAX_INPUT; i++) {  

      // With no touch the position is parked at (-100,-100), outside the virtual area, so hit
      // tests fail.
      if(Gdx.input.isTouched())
        MousePos.set(getSmallScreenTouch(0));
      else
        MousePos.set(-100, -100);

    }     
  }

  @Override
  public boolean touchDown(int x, int y, int pointer, int button) {
    return false;
  }

  @Override
  public boolean touchUp(int x, int y, int pointer, int button) {
    return false;
  }

  @Override
  public boolean touchDragged(int x, int y, int pointer) {
    return false;
  }

  @Override
  public boolean mouseMoved(int x, int y) {
    return false;
  }

  @Override
  public boolean scrolled(int amount) {
    return false;
  }

  @Override
  public boolean keyDown(int key) {
    return false;
  }

  @Override
  public boolean keyUp(int key) {
    return false;
  }

  @Override
  public boolean keyTyped(char character) { 
    if(character > 0) {
      TypedChar = character;
    } 
    return false;
  }  
}
