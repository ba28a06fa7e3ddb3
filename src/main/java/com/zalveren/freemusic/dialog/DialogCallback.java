package com.zalveren.freemusic.dialog;

/**
 * Told which button closed the playlist-creation dialog, after it has closed.
 */
public interface DialogCallback {

    void onCreate();

    void onCancel();
}
