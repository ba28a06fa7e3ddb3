package com.zalveren.freemusic.player;

/**
 * All four values default to 0 unless they are assigned elsewhere.
 */
public class PlayModes{

    public static int playModeOff;
    public static int playModeSingle;
    public static int playModeList;
    public static int playModeShuffle;

}
