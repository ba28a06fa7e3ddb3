/*
 * Asks the service to seek the player to a position in milliseconds and to reset its counter to
 * it.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class SeekEvent {

    public int position;

    public SeekEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
