package com.zalveren.freemusic.event;

/**
 * The screen went off (locked) or on.
 */
public class LockEvent {

    private final boolean locked;

    public LockEvent(boolean locked) {
        this.locked = locked;
    }

    /**
     * True when the screen went off, false when it came on.
     */
    public boolean isLocked() {
        return locked;
    }
}
