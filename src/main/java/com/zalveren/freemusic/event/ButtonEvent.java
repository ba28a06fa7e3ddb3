package com.zalveren.freemusic.event;

/**
 * A system button pressed while the player shows: "BACK", "HOME" or "RECENT".
 */
public class ButtonEvent {

    private final String button;

    /**
     * The name is kept exactly as given: "BACK", "HOME" or "RECENT".
     */
    public ButtonEvent(String button) {
        this.button = button;
    }

    public String getButton() {
        return button;
    }
}
