/*
 * Robolectric tests of the splash screen. Each test sets the MobileAds fill flag before building
 * the screen. With no ad, the screen starts MainActivity, finishes and stores the remote flag.
 * With an ad, it shows the ad and a countdown, then waits for a tap before it moves on. The third
 * test builds two screens whose ad answers are still to come: one left with Back and one
 * recreated. It checks that only the screen still showing starts MainActivity, and only once. Time
 * moves only through idle, which runs the main looper's tasks that fall due within the given span.
 */
package com.zalveren.freemusic.activity_joy;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withoutAdGoesOnToMainAndStoresRemoteTag() {
        MobileAds.setFill(false);
        SplashActivity_joy splash = Robolectric.buildActivity(SplashActivity_joy.class).setup().get();
        // A short idle lets the work posted during setup run before the next started activity is
        // read.
        idle(10);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(AppPrefs.isBaseFlag1(splash));
    }

    @Test
    public void withAdCountsDownThenEntersOnTap() {
        MobileAds.setFill(true);
        SplashActivity_joy splash = Robolectric.buildActivity(SplashActivity_joy.class).setup().get();
        idle(10);
        TextView count = splash.findViewById(R.id.tv_time_count);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.VISIBLE, count.getVisibility());
        // Checks only that the shown number is under 6, so it holds whether or not a tick has
        // already passed.
        assertTrue(Integer.parseInt(count.getText().toString()) < 6);

        // Ten seconds is well past the countdown, yet the screen neither finishes nor starts
        // anything. It shows the arrow and waits for a tap on enter_layout.
        idle(10000);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.arrow).getVisibility());

        splash.findViewById(R.id.enter_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leftOrRecreatedBeforeTheAdGoesOnOnlyFromTheShowingScreen() {
        MobileAds.setFill(false);
        // Built without setup(), which would idle, so the ads' answers are still to come.
        ActivityController<SplashActivity_joy> left = Robolectric.buildActivity(SplashActivity_joy.class).create().start().resume();
        // Back and a full teardown come before any ad answer, so the answers that arrive later
        // find this screen gone.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // recreate() replaces the instance, so turned.get() returns the new screen, and the one it
        // replaced must not be the one that moves on.
        ActivityController<SplashActivity_joy> turned = Robolectric.buildActivity(SplashActivity_joy.class).create().start().resume().recreate();
        idle(10000);

        assertEquals(MainActivity.class.getName(), shadowOf(turned.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read returns null, so exactly one MainActivity start was recorded.
        assertNull(shadowOf(turned.get()).getNextStartedActivity());
    }
}
