/*
 * Carries the playback position and duration in milliseconds as the strings the service builds.
 * Each getter parses its string back to an int and returns 0 if the value is not a valid integer,
 * for example null.
 */
package com.zalveren.freemusic.localmusic.playing.event;

public class ProgressEvent {

    private String currentPosition;
    private String duration;

    public ProgressEvent(String currentPosition, String duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public int getCurrentPosition() {

        try {
            return Integer.parseInt(currentPosition);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getDuration() {

        try {
            return Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
