/*
 * Sequential screen-state ids from 0 to 4, set by declaration order. COUNT ends at 5.
 */
package com.fenrato.matchobjects.utils;

public class STATES 
{	
	public static int COUNT = 0;

	public static int SCREEN_TRANS_IN = COUNT++;
	public static int SCREEN_TRANS_OUT = COUNT++;
	public static int SCREEN_PLAY = COUNT++;
	public static int SCREEN_LOGO = COUNT++;
	public static int SCREEN_SAVES = COUNT++;

}
