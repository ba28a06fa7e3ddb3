// Stand-in for Google Mobile Ads (19.x API): no ad network here. Every request answers "no fill"
// unless a test's own call to setFill(true) makes it fill with a plain house ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static boolean fill;

    public static void initialize(Context context, String appId) {
    }

    /** For tests and the start command only: whether the next requests fill. */
    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
    }
}
