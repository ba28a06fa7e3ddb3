// Stand-in for Google Mobile Ads' NativeAd image type (see MobileAds).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
