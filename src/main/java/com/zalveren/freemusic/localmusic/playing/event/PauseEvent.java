/*
 * Posted to pause the service's player and clear its playing flag.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class PauseEvent {
    public PauseEvent() {
    }
}
