/*
 * The states the load-more footer can show: loading, failed or no result.
 */
package com.zalveren.freemusic.adapter_joy;

public enum LoadState {
    LOADING, FAILED, NO_RESULT
}
