package com.zalveren.freemusic.util;

/**
 * String helpers.
 */
public class StringUtil {

    /** Returns the text as it is. */
    public static String normalize(String text) {
        // Returns its input unchanged, null included.
        return text;
    }
}
