/*
 * Default five-place table kept as parallel name and score arrays, highest first. ScoreHandler
 * writes it out as JSON.
 */
package com.fenrato.matchobjects.utils;

public class Highscores {
  public String[] NAME = { "Chaps", "Wesley", "JFK", "Bubs", "Arya" };
  public int[] SCORE;

  public Highscores() {
    int NUM_PLACES = NAME.length;
    SCORE = new int[NUM_PLACES];
    SCORE[0] = 4000*105;
    SCORE[1] = 128440;
    SCORE[2] = 3000*20;
    SCORE[3] = 2050*9;
    SCORE[4] = 3100*2;
  }

}
