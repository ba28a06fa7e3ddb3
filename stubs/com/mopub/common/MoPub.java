// Stand-in for the MoPub SDK: no ad network here; initialising does nothing.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    /**
     * The listener is never called here, unlike MoPub, which calls it once initialisation
     * finishes.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
    }
}
