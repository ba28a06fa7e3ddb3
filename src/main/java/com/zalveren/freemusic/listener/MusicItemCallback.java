package com.zalveren.freemusic.listener;

import com.zalveren.freemusic.base.Country;

/**
 * Single-method callback handing back the chosen item as a Country value.
 */
public interface MusicItemCallback {
    void onMusicItemSelected(Country music);
}
