/*
 * Posted to resume the service's player and set its playing flag.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class PlayEvent {
    public PlayEvent() {
    }
}
