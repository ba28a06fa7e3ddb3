/*
 * Keeps one process-wide interstitial ad: the first getInstance call creates it on the application
 * context and requests an ad. A failed load sets needsReload. Each show method either displays a
 * loaded ad or, when a reload is pending, requests a new one and reports false;
 * showAdIfIntervalElapsed also requires 30 seconds since the last ad opened. Opening and closing
 * an ad post SmallPlayerVisibilityEvents on the default EventBus, and closing also requests the
 * next ad.
 */
package com.zalveren.freemusic.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalveren.freemusic.event.SmallPlayerVisibilityEvent;

import org.greenrobot.eventbus.EventBus;

public class InterstitialAds {

    private static InterstitialAds instance;
    /**
     * Static so the listener and both show methods share one ad across all callers.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Set by a failed load and cleared by whichever show method sees it next.
     */
    private boolean needsReload;

    /**
     * Only the first call builds the ad, on the application's context so that no activity is kept;
     * later calls get the same instance whatever activity they pass.
     */
    public static InterstitialAds getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAds(activity);
        }
        return instance;
    }

    /**
     * Time in milliseconds when an ad last opened; zero means none has opened yet, so the first
     * interval check passes.
     */
    public static long lastShownTime = 0;

    private InterstitialAds(final Activity activity) {
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) { //AD failed
                needsReload = true;

            }

            @Override
            public void onAdOpened() {
                EventBus.getDefault().post(new SmallPlayerVisibilityEvent(SmallPlayerVisibilityEvent.Action.DISPLAY));
                lastShownTime = System.currentTimeMillis();
            }

            @Override
            public void onAdClosed() { //AD dismissed
                EventBus.getDefault().post(new SmallPlayerVisibilityEvent(SmallPlayerVisibilityEvent.Action.DISMISS));
                // Requesting the next ad on close keeps one ready for the following show call.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }


            @Override
            public void onAdClicked() {
            }
        });
    }

    public boolean showAdIfLoaded() {
        boolean result = false;

        long now = System.currentTimeMillis();
        long diff = now - lastShownTime;
        // diff is negative only if the clock moved backwards, and in that case nothing is shown.
        if (diff >= 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                result = true;
            }
            // A pending reload wins: the flag is cleared, a new request is made and false is
            // returned even if show ran just above.
            if (needsReload) {
                needsReload = false;
                result = false;
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        return result;
    }

    public boolean showAdIfIntervalElapsed() {
        boolean result = false;

        long now = System.currentTimeMillis();
        long diff = now - lastShownTime;
        // Example: an ad opened at 1,000,000 ms. A call at 1,020,000 ms has a diff of 20,000 and
        // does nothing; a call at 1,031,000 ms may show an ad.
        if (diff >= 30000) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                result = true;
            }
            if (needsReload) {
                needsReload = false;
                result = false;

                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        return result;
    }
}
