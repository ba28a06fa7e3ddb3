/*
 * Holds one shared, mutable key that ApiKeyProvider prefers when it is set.
 */
package com.zalveren.freemusic.network;

public class KeyHolder {
    public static String key="";
}
