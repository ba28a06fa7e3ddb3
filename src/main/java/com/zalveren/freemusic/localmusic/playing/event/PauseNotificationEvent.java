/*
 * Posted by the service when its notification shows paused; the message is discarded.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class PauseNotificationEvent {
    public PauseNotificationEvent(String s) {

    }
}
