/*
 * Tracks the session score and a five-place high-score table saved as JSON in a local file. Points
 * from addScore wait in ScoreToAdd. update moves them into SessionScore only after a 1.8 s quiet
 * wait and a further 0.4 s, and both timers start paused.
 */
package com.fenrato.matchobjects.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;

public class ScoreHandler {
  public int SessionScore = 0;
  public int ScoreToAdd = 0;
  public Highscores Highscores; 
  Timer waitTimer; 
  Timer additionTimer; 
  float offset = 0.0f;

  Json json = new Json();

  public ScoreHandler() {
    Highscores = new Highscores();

    loadHighscores();

    waitTimer = new Timer(1.8f, true);
    additionTimer = new Timer(0.4f, true);
  }

  public void update() {
    if(ScoreToAdd > 0 && waitTimer.tick()) {
      additionTimer.start();
      waitTimer.stop();
    }

    if(additionTimer.isRunning() && additionTimer.tick()) {
      additionTimer.stop();
      SessionScore += ScoreToAdd; 
      ScoreToAdd = 0;
    }
  }

  public void insertScore(int index, String name) {
    // Saves the entries from index to the second-to-last, writes the session score at index, then
    // shifts the saved entries down one and drops the last. With index 1, places 1 to 3 move to 2
    // to 4.
    int[] belowScores = new int[4 - index];
    String[] belowNames = new String[4 - index];

    for(int i = 0; i < 4 - index; i++) {
      belowScores[i] = Highscores.SCORE[index + i];
      belowNames[i] = Highscores.NAME[index + i];
    }

    Highscores.SCORE[index] = SessionScore;
    Highscores.NAME[index] = name;    

    for(int i = index + 1; i < 5; i++) {
      Highscores.SCORE[i] = belowScores[i - index - 1];
      Highscores.NAME[i] = belowNames[i - index - 1];
    }
  }

  public int beatHighscore() {
    for(int i = 0; i < 5; i++) {
      // Strictly greater, so a tie does not place. -1 means no place.
      if(SessionScore > Highscores.SCORE[i]) { 
        return i;        
      }
    }

    return -1;
  }

  public void addScore(int v) {
    ScoreToAdd += v;
    // Stopping and then starting restarts the wait, so each new point delays the payout.
    waitTimer.stop();
    waitTimer.start();
    additionTimer.stop();
    offset = 0;
  }

  public void saveHighscores() {
    FileHandle file = Gdx.files.local("data/highscores.dat");
    file.writeString(json.toJson(Highscores), false);
  }

  public void loadHighscores() {
    FileHandle file = Gdx.files.local("data/highscores.dat");
    if(file.exists()) {
      Highscores = json.fromJson(Highscores.getClass(), file);
    } else {
      file.writeString(json.toJson(Highscores), false);
    }
  }

  public int evaluate(Color orbColor, float orbScale) {
    int baseValue = 1;
    if(orbColor.equals(Globals.blue))
      baseValue = 110;
    else if(orbColor.equals(Globals.green))
      baseValue = 60;
    else if(orbColor.equals(Globals.red))
      baseValue = 200;

    // A blue orb at scale 1.5 gives 88 + 1.5, truncated to 89.
    return (int) (baseValue * 0.8f + orbScale);
  }
}
