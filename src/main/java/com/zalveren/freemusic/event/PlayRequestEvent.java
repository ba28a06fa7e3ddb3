package com.zalveren.freemusic.event;

/**
 * Asks the running player to play YTService.currentMusic.
 */
public class PlayRequestEvent {
}
