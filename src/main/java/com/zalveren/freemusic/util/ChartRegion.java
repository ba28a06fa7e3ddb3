package com.zalveren.freemusic.util;

import java.util.Locale;

/**
 * Names the country of a chart's region code, such as "US" or "gb", and gives the region the
 * charts service takes for a country.
 */
public class ChartRegion {

    /**
     * The country's English name, or "" when the code names no country (such as "GLOBAL").
     */
    public static String getDisplayName(String code) {
        // For a code that names no country, the display name is the code itself, so "GLOBAL" gives
        // "".
        String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        return name.equalsIgnoreCase(code) ? "" : name;
    }

    /**
     * The charts service's region of a country code: the code in lower case ("us"), or "global"
     * when no country is chosen.
     */
    public static String toChartRegion(String code) {
        // Locale.ENGLISH keeps the lower-casing independent of the device language. code must not
        // be null.
        return code.isEmpty() ? "global" : code.toLowerCase(Locale.ENGLISH);
    }
}
