package com.zalveren.freemusic.activity_joy;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class ActivityUtils {

    /**
     * Returns true if the app may draw overlays over other apps.
     * Always true below Android M.
     */
    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so the version check must come first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Settings.canDrawOverlays(context)) {
            return true;
        }

        return false;
    }
}
