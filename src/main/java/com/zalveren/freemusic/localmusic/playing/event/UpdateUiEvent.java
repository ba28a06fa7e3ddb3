/*
 * Posted by the service after every notification refresh; it carries no data.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class UpdateUiEvent {
    public UpdateUiEvent() {
    }
}
