/*
 * Supplies WindowManager.LayoutParams for views added as windows, one method per placement or
 * size: top-start corner, centre, full screen, landscape, full-width strip, bottom bar and a plain
 * match-parent fallback. Window types come from getOverlayType and getAlertType, which switch on
 * the running API level so that the same call yields a type the system accepts both before and
 * after Android O. Nothing is stored between calls.
 */
package com.zalveren.freemusic.player;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
import static android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
import static android.view.WindowManager.LayoutParams.MATCH_PARENT;
import static android.view.WindowManager.LayoutParams.WRAP_CONTENT;

/**
 * Each method returns the given params unchanged when they are non-null. It builds new params only
 * when null is passed.
 */
public class LayoutParamsFactory {

    /** Hardware-accelerated floating windows that take no focus and are told of touches outside them. */
    private static final int OVERLAY_FLAGS = FLAG_HARDWARE_ACCELERATED | FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_FOCUSABLE;

    /**
     * Wraps its content and anchors at the top-start corner, so the window's x and y offsets count
     * from that corner, with start being left or right according to layout direction.
     */
    public static WindowManager.LayoutParams withTopStart(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
                    getOverlayType(), OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.START;
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams withCenter(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // Differs from the other overlays only below O, where getAlertType gives
            // TYPE_SYSTEM_ERROR instead of TYPE_PHONE; from O on both helpers return the same
            // type.
            layoutParams = new WindowManager.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
                    getAlertType(), OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.CENTER;
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams orFullScreen(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // FLAG_DIM_BEHIND darkens the windows behind this one; dimAmount is left as the
            // constructor sets it.
            layoutParams = new WindowManager.LayoutParams(MATCH_PARENT, MATCH_PARENT,
                    getOverlayType(), OVERLAY_FLAGS | FLAG_DIM_BEHIND, PixelFormat.TRANSLUCENT);
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams withLandscape(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // FLAG_FULLSCREEN hides the status bar while the window shows, and screenOrientation
            // requests landscape for it.
            layoutParams = new WindowManager.LayoutParams(MATCH_PARENT, MATCH_PARENT,
                    getOverlayType(), OVERLAY_FLAGS | FLAG_DIM_BEHIND | FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams orMatchWidthWrapHeight(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // Takes only FLAG_NOT_TOUCH_MODAL, so this window can receive focus and key input,
            // while touches outside its bounds pass to the windows behind it.
            layoutParams = new WindowManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT,
                    getOverlayType(), FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams orMatchParent(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // The two-argument constructor gives an ordinary application window type with no
            // flags, so unlike the other methods this is not an overlay.
            layoutParams = new WindowManager.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams withBottom(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // Keeps OVERLAY_FLAGS except hardware acceleration; gravity centres the strip
            // horizontally along the bottom edge.
            layoutParams = new WindowManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT,
                    getOverlayType(), FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        return layoutParams;
    }

    /**
     * TYPE_PHONE is deprecated from O on, where apps must use TYPE_APPLICATION_OVERLAY for windows
     * drawn over other apps.
     */
    public static int getOverlayType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    public static int getAlertType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

}
