package com.zalveren.freemusic.countrypicker;

/**
 * A country of the picker: its ISO code (such as "US") and its name, which the list shows.
 */
public class Country {

    private final String code;
    private final String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The list adapter shows each row through toString, so a row shows the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
