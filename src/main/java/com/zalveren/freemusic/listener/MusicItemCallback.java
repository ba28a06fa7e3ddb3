/*
 * Callback with one method that receives a selected Country and returns nothing.
 */
package com.zalveren.freemusic.listener;

import com.zalveren.freemusic.countrypicker.Country;

public interface MusicItemCallback {
    void onCountrySelected(Country country);
}
