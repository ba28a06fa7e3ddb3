/*
 * Wraps one song in an immutable event that subscribers read through getMusic.
 */
package com.zalveren.freemusic.event.player;

import com.zalveren.freemusic.module.MusicBean;

/**
 * The player starts loading this song.
 */
public class PlayMusicEvent {

    private final MusicBean music;

    public PlayMusicEvent(MusicBean music) {
        this.music = music;
    }

    public MusicBean getMusic() {
        return music;
    }
}
