package com.zalveren.freemusic.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.ActivityUtils;

/**
 * The player floats over other apps, so playing needs the permission to draw over them.
 */
public class PlayGuard {

    public static boolean isAllowed(Context context) {
        // Playing is allowed only with the permission to draw over other apps.
        return ActivityUtils.hasOverlayPermission(context);
    }

    /**
     * Explains why the permission is needed and asks whether to grant it.
     */
    public static void confirm(AppCompatActivity activity, ConfirmDialogFragment.ConfirmListener listener) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                activity.getString(R.string.overlay_title), activity.getString(R.string.overlay_content));
        // The listener handles the answer; nothing here acts on it.
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "overlay");
    }

    /**
     * Opens the system page where the user grants the permission.
     */
    public static void proceed(AppCompatActivity activity) {
        // The "package:" URI opens this app's own entry rather than the list of all apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
