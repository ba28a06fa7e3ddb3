package com.zalveren.freemusic.event;

/**
 * Posted by the first touch on the small player after power saving began: the black screen ends.
 */
public class BackgroundModeEvent {
}
