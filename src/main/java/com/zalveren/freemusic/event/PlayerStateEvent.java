package com.zalveren.freemusic.event;

/**
 * A state of the player page: "-1", "0" (ended), "1" (playing), "2" (paused), "3", "5", "9"
 * (error) or "10" (ready).
 */
public class PlayerStateEvent {

    private final String state;

    public PlayerStateEvent(String state) {
        this.state = state;
    }

    /**
     * The state stays text, so compare it as a string, such as "1".
     */
    public String getState() {
        return state;
    }
}
