/*
 * Launches the app twice from its launcher intent, first with ad requests answering no fill and
 * then filling, printing and picturing the screens along the way. launch() and follow() only find
 * an intent; start() turns it into a running activity, idle() moves the main looper's clock so
 * posted work such as ad answers runs, and show() walks the visible views for texts and draws the
 * window into a numbered PNG.
 */
package com.zalveren.freemusic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.youtube.standin.YouTubeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -Pstart test): Robolectric plays the phone's launcher. It opens the
 * launcher activity named in the manifest, lets the app go on as it would, prints each screen shown
 * with its visible texts and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Numbers the pictures in the order shown, e.g. 01-<screen>.png then 02-...; JUnit makes a
     * fresh instance per test, so it starts at 0 each run.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("== the YouTube stand-in answers at " + YouTubeStandIn.start());
        System.out.println("== start, the ad network answers no fill");
        // Set before launching because the ad stubs read the flag when each request is made, not
        // when it is answered.
        MobileAds.setFill(false);
        Activity splash = launch();
        show(splash);
        idle(Duration.ofMillis(100));
        // follow() throws if the splash has started nothing within the 100 ms just idled.
        show(follow(splash));

        System.out.println("== start, the ad network fills");
        MobileAds.setFill(true);
        splash = launch();
        idle(Duration.ofMillis(1500));
        show(splash);
        idle(Duration.ofSeconds(7));
        show(splash);
        splash.findViewById(R.id.enter_layout).performClick();
        idle(Duration.ofMillis(100));
        show(follow(splash));
    }

    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
        return start(next);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so it
        // is laid out and can be drawn.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    private static void idle(Duration duration) {
        // Runs every task due on the main looper within the span, advancing its clock by the full
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + "  texts: " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        // At least 1x1, as createBitmap rejects a zero size, which a root that was never laid out
        // would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown() is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
