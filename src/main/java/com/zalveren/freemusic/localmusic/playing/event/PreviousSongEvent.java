/*
 * Posted to make the playing service step back one playlist song.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class PreviousSongEvent {
    public PreviousSongEvent() { }
}
