/*
 * Reads strings from a private SharedPreferences file named after the package plus
 * _shared_services_; getInstance builds a new wrapper on every call, and getString returns null
 * for an absent key.
 */
package com.zalveren.freemusic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple wrapper class for fetching shared preferences
 */
public class PrefStore {
    private SharedPreferences prefs;

    private PrefStore(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_shared_services_", Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(Context context) {
        return new PrefStore(context);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
