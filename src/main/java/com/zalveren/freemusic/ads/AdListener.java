/*
 * Callback through which the ad loaders report success or failure.
 */
package com.zalveren.freemusic.ads;

public interface AdListener {

    void onAdLoaded();

    void onAdFailed();
}
