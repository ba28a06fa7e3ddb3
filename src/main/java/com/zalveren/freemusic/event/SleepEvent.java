package com.zalveren.freemusic.event;

/**
 * Posted when the sleep timer runs out.
 */
public class SleepEvent {
}
