package com.zalveren.freemusic.event.player;

/**
 * The play screen closed: the player goes back to the small floating window.
 */
public class ShowPlayerEvent {
}
