package com.zalveren.freemusic.app_joy;

import android.app.Application;
import android.content.Context;

import com.zalveren.freemusic.ads.AdSdkInitializer;

/**
 * The application: a static handle for code without a Context, and the start of the ad SDKs.
 */
public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdSdkInitializer.initialize(this);
    }
}
