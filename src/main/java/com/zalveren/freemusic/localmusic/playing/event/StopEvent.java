/*
 * Posted by the service when it stops itself from the notification or after a sleep event.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class StopEvent {
    public StopEvent( ) {
    }
}
