package com.zalveren.freemusic.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Lays a screen out under a transparent status bar, so its background shows there too.
 */
public class ScreenHelper {

    public static void applyTo(Activity activity) {
        // LAYOUT_FULLSCREEN draws content under the status bar; LAYOUT_STABLE keeps the insets
        // steady when bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Transparent so the screen's background shows under the status bar.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
