/*
 * Counts up by the shared static DeltaTime on each tick while not paused and is complete once the
 * count reaches the end time. An end time of -1, from the no-argument constructor, never
 * completes. stop zeroes and pauses, reset only zeroes, and pause only pauses.
 */
package com.fenrato.matchobjects.utils;

public class Timer {
  private float mTime;
  private float mEndTime;

  private boolean mPaused;

  public static float DeltaTime = 0;
  public static float TimeScale = 1;

  public Timer() {
    mEndTime = -1;
    mTime = -1;
    mPaused = true;
  }

  public void updateTimer(float delta) {
    // This sets the static field, so it changes the step for every timer.
    DeltaTime = delta;
  }

  public Timer(float endTime) {
    mTime = 0;
    mEndTime = endTime;
    mPaused = true;
  }

  public Timer(float endTime, boolean paused) {
    mTime = 0;
    mEndTime = endTime;
    mPaused = paused;
  }

  public boolean tick() {
    if(!mPaused) {
      mTime += DeltaTime;
    }

    return isComplete();    
  }

  public boolean tickAndReset() {
    if(!mPaused) {
      mTime += DeltaTime;
    }

    if(isComplete()) {
      reset();

      return true;
    } else {
      return false;
    }   
  }

  public void pause() {
    mPaused = true;
  }

  public void start() {
    mPaused = false;
  }

  public void stop() {
    mTime = 0;
    mPaused = true;
  }

  public void reset() {
    mTime = 0;
  }

  public void setTickRate(float t) {
    mEndTime = t;
  }

  public boolean isComplete() {
    if(mEndTime != -1  && mTime >= mEndTime)
      return true;
    else
      return false;
  }

  public boolean isRunning() {
    return !mPaused;
  }

  public float getTime() {
    return mTime;
  }
}
