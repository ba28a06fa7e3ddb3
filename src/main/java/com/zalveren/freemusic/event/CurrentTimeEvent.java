package com.zalveren.freemusic.event;

/**
 * The playing song's position and length in seconds, as the page reports them.
 */
public class CurrentTimeEvent {

    private final String current;
    private final String duration;

    public CurrentTimeEvent(String current, String duration) {
        this.current = current;
        this.duration = duration;
    }

    /**
     * The text is parsed as a decimal and cut toward zero, so "83.7" gives 83. Text that is not a
     * number throws NumberFormatException.
     */
    public int getCurrent() {
        return (int) Double.parseDouble(current);
    }

    public int getDuration() {
        return (int) Double.parseDouble(duration);
    }
}
