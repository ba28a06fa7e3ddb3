/*
 * Wraps one Song in a package-private field and has no getter.
 */
package com.zalveren.freemusic.localmusic.playing.event;

import com.zalveren.freemusic.localmusic.local.Song;

public class SongEvent {

    Song song;

    public SongEvent(Song song) {
        this.song = song;
    }
}
