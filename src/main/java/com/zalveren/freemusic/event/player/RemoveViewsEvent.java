package com.zalveren.freemusic.event.player;

/**
 * Takes the player's windows off the screen.
 */
public class RemoveViewsEvent {
}
