/*
 * Keeps one TopCountry in a static field shared by the whole process; the getter returns null
 * until the setter has stored a value.
 */
package com.zalveren.freemusic.country;

import com.zalveren.freemusic.module.TopCountry;

public class CountryHolder {
    private static TopCountry topCountry;

    public static TopCountry getTopCountry() {
        return topCountry;
    }

    public static void setTopCountry(TopCountry topCountry) {
        CountryHolder.topCountry = topCountry;
    }
}
