/*
 * Starts the Google Mobile Ads SDK with the app id from resources, then starts the MoPub SDK with
 * a configuration built from a fixed ad unit string.
 */
package com.zalveren.freemusic.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

public class AdSdkInitializer {
    public static void initialize(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));

        SdkConfiguration.Builder builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");

        final SdkConfiguration configuration;

        if (AppPrefs.isPersonalizedAds(context)) {
            configuration = builder.build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            configuration = builder.build();
        }

        // No initialization listener is passed, so nothing is notified when MoPub finishes.
        MoPub.initializeSdk(context, configuration , null);
    }
}
