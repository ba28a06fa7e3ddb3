package com.zalveren.freemusic.localmusic.equalizer;

import android.content.Context;

/**
 * The local player's saved play mode: 1 plays the list in order, 2 shuffles it, 3 repeats one song.
 */
public class PlayModePrefs {

    private static final String PREFS = "local_player";
    private static final String PLAY_MODE = "play_mode";

    public static int getPlayMode(Context context) {
        // Returns 1, play in order, when no mode has been saved yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(PLAY_MODE, 1);
    }

    public static void setPlayMode(Context context, int mode) {
        // apply writes in the background. A read right after still sees the new mode.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(PLAY_MODE, mode).apply();
    }
}
