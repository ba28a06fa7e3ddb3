/*
 * Loads one native ad the same way AdBannerLoader does, but inflates a layout chosen by the caller
 * and also binds a media view. When the ad arrives, it fills the headline, body, icon,
 * call-to-action and media views, puts the ad view in place of the container's content and calls
 * onAdLoaded. Load errors and exceptions while inflating or filling call onAdFailed.
 */
package com.zalveren.freemusic.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalveren.freemusic.R;

public class NativeAdLoader {
    private AdLoader adLoader;
    private UnifiedNativeAdView adView;

    /**
     * layoutId must inflate to a UnifiedNativeAdView holding views with the ids used in
     * populateAdView. Otherwise the cast or a null view throws inside the try, and onAdFailed is
     * called.
     */
    public void load(final Context context, String unitId, final ViewGroup container, final int layoutId, final AdListener listener) {
        adLoader = new AdLoader.Builder(context, unitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // Ads that arrive while the loader is still loading are ignored, with no
                        // listener call.
                        if (adLoader.isLoading()) {
                            return;
                        }

                        try {
                            adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutId, null);

                            populateAdView(adView, nativeAd);

                            // Replaces any earlier ad, so the container holds a single ad view.
                            container.removeAllViews();
                            container.addView(adView);
                            listener.onAdLoaded();
                        } catch (Exception e) {
                            listener.onAdFailed();
                        }
                    }
                })
                .withAdListener((new com.google.android.gms.ads.AdListener() {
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
        // The icon view is only filled and registered when the ad has an icon.
        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.setIconView(iconView);
        }

        TextView callToActionView = adView.findViewById(R.id.native_cta);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);

        // Registered as found; the media content is shown by the ad view once the ad is set.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Attached last, so all asset views are registered first.
        adView.setNativeAd(nativeAd);
    }
}
