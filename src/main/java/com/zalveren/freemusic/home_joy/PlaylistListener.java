package com.zalveren.freemusic.home_joy;

import com.zalveren.freemusic.module.PlaylistBean;

/**
 * Taps on the home lists: a section's "view all" (by its title) and a playlist.
 */
public interface PlaylistListener {

    /**
     * `type` is the section's title as shown.
     */
    void onPlaylistTitleSelected(String type);

    void onPlaylistSelected(PlaylistBean playlist);
}
