package com.zalveren.freemusic.module;

/**
 * An ad's place in a list of songs; song ranks skip it.
 */
public class AdObject {
}
