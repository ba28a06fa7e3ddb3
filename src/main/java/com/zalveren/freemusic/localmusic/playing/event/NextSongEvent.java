/*
 * Posted to make the playing service advance to the next playlist song.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class NextSongEvent {
    public NextSongEvent() { }
}
