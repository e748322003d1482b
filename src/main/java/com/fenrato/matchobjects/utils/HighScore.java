/*
 * Writes a score into the first of three stored preference slots it beats and replaces that slot
 * without moving lower ones down. With 500, 300 and 100 stored, a score of 400 replaces 300.
 */
package com.fenrato.matchobjects.utils;

import com.fenrato.matchobjects.StartGame;

public class HighScore {

  public void setHighScore(int score) {
    if(StartGame.pref.getInteger(StartGame.firstScorePrefName, 0) < score) {
      StartGame.pref.putInteger(StartGame.firstScorePrefName, score);
      StartGame.pref.flush();
    } else if(StartGame.pref.getInteger(StartGame.secondScorePrefName, 0) < score) {
      StartGame.pref.putInteger(StartGame.secondScorePrefName, score);
      StartGame.pref.flush();

    } else if(StartGame.pref.getInteger(StartGame.thirdScorePrefName, 0) < score) {
      StartGame.pref.putInteger(StartGame.thirdScorePrefName, score);
      StartGame.pref.flush();
    }

  }
}
