/*
 * A marker event with no data; a subscriber learns only that it was posted.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
