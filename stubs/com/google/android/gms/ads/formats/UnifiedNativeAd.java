// Stand-in for Google Mobile Ads' native ad (see MobileAds): a plain house ad with text only.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "A sample advertisement";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getCallToAction() {
        return "Open";
    }
}
