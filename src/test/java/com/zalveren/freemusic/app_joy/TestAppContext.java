package com.zalveren.freemusic.app_joy;

import com.google.youtube.standin.YouTubeStandIn;
import com.zalveren.freemusic.ads.InterstitialAds;

import java.lang.reflect.Field;

/**
 * Robolectric's application in every test (it takes "Test" + the manifest's application class):
 * the app with the YouTube stand-in started, so that no screen a test opens calls the real
 * servers (the main screen's Charts page loads songs as soon as it shows). A test's app starts
 * afresh as on a phone: the interstitial that an earlier test's screen may have made is dropped.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        // Started before the app's own start-up, so anything it loads already reaches
        // YouTubeStandIn.
        YouTubeStandIn.start();
        try {
            Field interstitial = InterstitialAds.class.getDeclaredField("instance");
            interstitial.setAccessible(true);
            // The field is static and survives between tests; with null, this app makes its own
            // interstitial.
            interstitial.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Last, so the app starts with both of the above in place.
        super.onCreate();
    }
}
