/*
 * Holds the ad unit ids, choosing between two sets of ids through useTestAds.
 */
package com.zalveren.freemusic.ads;

public class AdConfig {

    //test id
    public static boolean useTestAds = false;

    /**
     * Evaluated once when the class is initialized, so changing useTestAds afterwards does not
     * change these ids.
     */
    public static final String interstitialAdUnitId =
            useTestAds ? "ca-app-pub-3940256099942544/1033173712" : "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String nativeAdUnitId =
            useTestAds ? "ca-app-pub-3940256099942544/2247696110" : "YOUR_NATIVE_AD_UNIT_ID";
    public static final String splashNativeId = nativeAdUnitId;
}
