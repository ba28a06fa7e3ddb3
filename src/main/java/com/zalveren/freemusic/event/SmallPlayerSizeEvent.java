package com.zalveren.freemusic.event;

/**
 * A new size for the small player, as a size code: 160110, 210150 or 260185.
 */
public class SmallPlayerSizeEvent {

    private final int size;

    public SmallPlayerSizeEvent(int size) {
        this.size = size;
    }

    /**
     * The size code is returned as it was given; nothing here checks it.
     */
    public int getSize() {
        return size;
    }
}
