// Stand-in for Google Mobile Ads' InterstitialAd (see MobileAds): loaded only when filling;
// show() reports opened, and close() (the user leaving the ad) reports closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit id is ignored; every load answers from the MobileAds fill switch.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = MobileAds.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) listener.onAdLoaded();
                else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        showing = true;
        if (listener != null) listener.onAdOpened();
    }

    /** The user closes the shown ad. */
    public void close() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onAdClosed();
    }
}
