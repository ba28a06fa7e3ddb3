package com.zalveren.freemusic.app_joy;

import android.app.Application;
import android.content.Context;

import com.zalveren.freemusic.ads.AdSdkInitializer;
import com.zalveren.freemusic.database.local.bean.DaoMaster;
import com.zalveren.freemusic.database.local.bean.DaoSession;

/**
 * The application: a static handle for code without a Context and for the database session, and
 * the start of the ad SDKs.
 */
public class AppContext extends Application {

    /**
     * Set in onCreate, before any activity or service of the app is created; getContext and
     * getDaoSession depend on it.
     */
    private static AppContext instance;
    private DaoSession daoSession;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** The database is opened once per application, on first use. */
    public static synchronized DaoSession getDaoSession() {
        // Synchronized, so two threads arriving on first use cannot open two sessions.
        if (instance.daoSession == null) {
            instance.daoSession = DaoMaster.newDevSession(getContext(), "music.db");
        }
        return instance.daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdSdkInitializer.initialize(this);
    }
}
