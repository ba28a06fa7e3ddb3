/*
 * Loads one native ad with the Google Mobile Ads AdLoader. When the ad arrives, it inflates a
 * fixed bottom ad layout, fills its headline, body, icon and call-to-action views, and puts the
 * result in place of whatever the given container held. The caller's AdListener gets onAdLoaded on
 * success. It gets onAdFailed both when loading fails and when inflating or filling throws.
 */
package com.zalveren.freemusic.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalveren.freemusic.R;

public class AdBannerLoader {

    /**
     * Kept in a field so the load callback can ask whether the loader is still loading.
     */
    private AdLoader adLoader;
    private UnifiedNativeAdView adView;

    /**
     * Each call builds a new loader and overwrites adLoader and adView; the container is only
     * changed once an ad has arrived.
     */
    public void loadAd(final Context context, String adUnitId, final ViewGroup rootView, final AdListener listener) {
        adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) { //ad loaded listener
                        // An ad that arrives while the loader still reports loading is dropped
                        // without calling the listener.
                        if (adLoader.isLoading()) {
                            return;
                        }

                        try {
                            adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                                    .inflate(R.layout.admob_native_bottom, null);

                            populateAdView(adView, nativeAd);

                            // Clearing first means repeated loads leave a single ad view in the
                            // container.
                            rootView.removeAllViews();
                            rootView.addView(adView);
                            listener.onAdLoaded();
                        } catch (Exception e) {
                            listener.onAdFailed();
                        }
                    }
                })
                .withAdListener((new com.google.android.gms.ads.AdListener() {
                    // Load errors also go to onAdFailed, as failures while inflating or binding do.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        listener.onAdFailed();
                    }
                }))
                .withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                        .build())

                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateAdView(UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        TextView headlineView = adView.findViewById(R.id.native_title);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        TextView bodyView = adView.findViewById(R.id.native_text);
        bodyView.setText(nativeAd.getBody());
        adView.setBodyView(bodyView);

        ImageView iconView = adView.findViewById(R.id.native_icon_image);
        // With no icon, the image view keeps its layout content and is not registered as the ad's
        // icon view.
        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.setIconView(iconView);
        }

        TextView callToActionView = adView.findViewById(R.id.native_cta);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);

        // Attached after the asset views are registered, so the ad view knows them when the ad is
        // set.
        adView.setNativeAd(nativeAd);
    }

}
