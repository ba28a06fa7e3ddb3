package com.zalveren.freemusic.event;

/**
 * Posted when the chart country was picked outside the Hot page (in Settings).
 */
public class CountryChangedEvent {
}
