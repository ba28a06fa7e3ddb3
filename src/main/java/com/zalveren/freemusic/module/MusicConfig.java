package com.zalveren.freemusic.module;

/**
 * The remote music config document, as CloudConfigLoader stores it.
 */
public class MusicConfig {
}
