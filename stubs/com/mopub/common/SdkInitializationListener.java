// Stand-in for the MoPub SDK's initialisation callback (see MoPub).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
