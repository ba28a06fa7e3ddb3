package com.zalveren.freemusic.player;

/**
 * Screen metrics read by the splash screen; all four values default to 0 until then.
 */
public class PlayModes{

    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static int screenWidth;
    public static int screenHeight;

}
