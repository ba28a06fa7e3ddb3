package com.zalveren.freemusic.event;

/**
 * An interstitial ad opened (DISPLAY) or closed (DISMISS): the small player hides and pauses
 * meanwhile.
 */
public class SmallPlayerVisibilityEvent {

    public enum Action {
        DISPLAY, DISMISS
    }

    /**
     * Final, so the action read by receivers cannot change after the event is posted.
     */
    public final Action action;

    public SmallPlayerVisibilityEvent(Action action) {
        this.action = action;
    }
}
