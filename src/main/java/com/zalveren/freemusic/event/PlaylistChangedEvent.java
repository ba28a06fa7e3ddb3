package com.zalveren.freemusic.event;

/**
 * The play queue changed: replaced by another list, or a song added.
 */
public class PlaylistChangedEvent {

    private final boolean replaced;
    private final int position;

    /**
     * replaced is true when a new list took over the queue, false when a song was added.
     */
    public PlaylistChangedEvent(boolean replaced, int position) {
        this.replaced = replaced;
        this.position = position;
    }
}
