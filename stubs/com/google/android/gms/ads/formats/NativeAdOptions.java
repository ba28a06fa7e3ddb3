// Stand-in for Google Mobile Ads' NativeAdOptions (see MobileAds).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
