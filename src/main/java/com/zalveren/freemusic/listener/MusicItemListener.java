/*
 * Declares the same single method as MusicItemCallback, though the two types are unrelated.
 */
package com.zalveren.freemusic.listener;

import com.zalveren.freemusic.countrypicker.Country;

public interface MusicItemListener {
    void onCountrySelected(Country country);
}
