package com.zalveren.freemusic.util;

import java.util.Locale;

/**
 * Names the country of a chart's region code, such as "US" or "gb".
 */
public class ChartRegion {

    /**
     * The country's English name, or "" when the code names no country (such as "GLOBAL").
     */
    public static String getDisplayName(String code) {
        String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        return name.equalsIgnoreCase(code) ? "" : name;
    }
}
