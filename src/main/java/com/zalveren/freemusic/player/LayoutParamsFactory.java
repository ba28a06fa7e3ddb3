package com.zalveren.freemusic.player;

import android.os.Build;
import android.view.WindowManager;

/**
 * Each method returns the given params unchanged when they are non-null. It builds new params only
 * when null is passed. The -2 and -1 sizes are WRAP_CONTENT and MATCH_PARENT, and -3 is
 * PixelFormat.TRANSLUCENT.
 */
public class LayoutParamsFactory {

    public static WindowManager.LayoutParams withTopStart(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(-2, -2,
                    getOverlayType(), android.R.string.httpErrorUnsupportedScheme, -3);
            // 8388659 is Gravity.TOP | Gravity.START.
            layoutParams.gravity = 8388659;
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams withCenter(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(-2, -2,
                    getAlertType(), android.R.string.httpErrorUnsupportedScheme, -3);
            // 17 is Gravity.CENTER.
            layoutParams.gravity = 17;
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams orFullScreen(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(-1, -1,
                    getOverlayType(), android.R.string.ok, -3);
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams withLandscape(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(-1, -1,
                    getOverlayType(), 17040394, -3);
            layoutParams.screenOrientation = 0;
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams orMatchWidthWrapHeight(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(-1, -2,
                    getOverlayType(), 32, -3);
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams orMatchParent(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(-1, -1);
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams withBottom(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(-1, -2,
                    getOverlayType(), 262152, -3);
            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
            layoutParams.gravity = 81;
        }
        return layoutParams;
    }

    /**
     * API 26 and above reject the older overlay types for app windows, so TYPE_APPLICATION_OVERLAY
     * is used there.
     */
    public static int getOverlayType() {
        if (Build.VERSION.SDK_INT < 26) {
            return WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    public static int getAlertType() {
        if (Build.VERSION.SDK_INT < 26) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

}
