package com.zalveren.freemusic;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife lets one click through until the main looper runs again; a test that ended right
 * after a click leaves the next test's first click blocked, so tests open the gate first.
 */
public class Clicks {

    public static void enable() {
        try {
            // The field is private, so it is reached by reflection; a rename in ButterKnife makes
            // this throw.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static, and the gate is shared by every
            // listener.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // Fails the test at once rather than letting later clicks be silently dropped.
            throw new AssertionError(e);
        }
    }
}
