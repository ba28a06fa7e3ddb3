/*
 * Robolectric tests that open the settings screen from the main screen's menu and check what each
 * row does: the activity or intent it starts, the running small player it changes, the preference
 * it stores and the sleep countdown. setUp builds the main activity, clicks the settings menu item
 * and builds the settings activity from the intent that click started. It then registers the test
 * on the default EventBus so onSleep counts SleepEvents, and tearDown undoes that registration and
 * destroys the player service if a test started one. Helpers click a row and run due main-thread
 * work, read the next started activity, and start the player service by hand.
 */
package com.zalveren.freemusic.fragment_joy;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.zalveren.freemusic.Clicks;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.AboutusActivity_joy;
import com.zalveren.freemusic.activity_joy.PrivacyActivity;
import com.zalveren.freemusic.activity_joy.SettingActivity_joy;
import com.zalveren.freemusic.event.SleepEvent;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.player.BlcakgroundActivity;
import com.zalveren.freemusic.player.PlayerTest;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    /**
     * The controller is kept, not only its activity, so tests can recreate the settings screen and
     * then reach the new instance through controller.get().
     */
    private ActivityController<SettingActivity_joy> controller;
    /**
     * Stays null unless smallPlayer ran, which is why tearDown checks it.
     */
    private ServiceController<YTService> player;
    /**
     * JUnit makes a new instance for each test, so each test's count starts at zero.
     */
    private int sleeps;

    @Before
    public void setUp() {
        Clicks.enable();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // The settings activity is built from the exact intent the menu click started, so whatever
        // the main screen put in it arrives.
        controller = Robolectric.buildActivity(SettingActivity_joy.class, shadowOf(main).getNextStartedActivity()).setup();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is one shared instance; left registered, this test object would keep
        // counting SleepEvents posted by later tests.
        EventBus.getDefault().unregister(this);
        if (player != null) player.destroy();
    }

    @Subscribe
    public void onSleep(SleepEvent event) {
        sleeps++;
    }

    private static void idle(Duration time) {
        // idleFor runs tasks due within the given time and moves the looper's clock on by it;
        // Duration.ZERO runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The row is returned so a caller can read its state, such as whether a switch is now checked;
     * idling afterwards lets posted work, like a dialog being shown, finish first.
     */
    private View click(int id) {
        View row = controller.get().findViewById(id);
        row.performClick();
        idle(Duration.ZERO);
        return row;
    }

    private Intent started() {
        // Each call takes the next recorded start off the list, so two calls read two different
        // starts.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** Plays a song as a song list does and runs the service the system starts. */
    private View smallPlayer() {
        ShadowSettings.setCanDrawOverlays(true);
        YTService.start(main, PlayerTest.song("a"));
        // The start call only records a service intent; the service is built from that intent and
        // its start command is delivered with flags 0 and start id 1.
        player = Robolectric.buildService(YTService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        idle(Duration.ZERO);
        // Tests look up the player's controls, such as player_cover and ll_player_size, under the
        // root view above its WebView.
        return YTService.player.getWebView().getRootView();
    }

    private static String lastCommand() {
        // Commands reach the player page as javascript: URLs, so the last loaded URL is the last
        // command sent.
        return shadowOf(YTService.player.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheVersion() {
        click(R.id.about_us_rl);
        AboutusActivity_joy about = Robolectric.buildActivity(AboutusActivity_joy.class, started()).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void privacyShowsWhatTheAppStores() throws Exception {
        click(R.id.privacy);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, started()).setup().get();
        WebView page = privacy.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/info.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = privacy.getAssets().open("info.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("Preferences") && html.contains("database"));
        }
    }

    @Test
    public void rateAndShareSendTheStorePage() {
        String page = "https://play.google.com/store/apps/details?id=com.zalveren.freemusic";
        click(R.id.rate_us);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getDataString());
        click(R.id.share_app);
        // The share row starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Listen to music with Free Music: " + page, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void powerSavingIsBlackUntilThePlayerIsTouched() {
        // The player has to be running before the black screen opens, since the touch goes to the
        // player's cover.
        View smallPlayer = smallPlayer();
        click(R.id.power_saving);
        BlcakgroundActivity black = Robolectric.buildActivity(BlcakgroundActivity.class, started()).setup().get();
        smallPlayer.findViewById(R.id.player_cover).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 10, 0));
        // isFinishing turns true once finish() has been called on the black screen.
        assertTrue(black.isFinishing());
    }

    @Test
    public void playerSizeResizesTheRunningPlayer() {
        View size = smallPlayer().findViewById(R.id.ll_player_size);
        click(R.id.select_size);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the item at position 2, the third in the size list.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(260185, AppPrefs.getSmallPlayerSize(main));
        // The running player's width changes right away, to 260 dp in pixels.
        assertEquals(AppUtils.dpToPx(260, main), size.getLayoutParams().width);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockSettingIsKeptAfterRestart() {
        // click returns the row, which is the switch itself, so it begins unchecked and one click
        // turns it on.
        assertTrue(((SwitchCompat) click(R.id.cb_lock)).isChecked());
        controller.recreate();
        assertTrue(((SwitchCompat) controller.get().findViewById(R.id.cb_lock)).isChecked());
        assertTrue(AppPrefs.isLockScreenHidden(main));
    }

    private DialogFragment sleepTimer() {
        click(R.id.sleep);
        // The sleep timer is a dialog fragment found in the settings activity's fragment manager
        // by the tag "sleep".
        return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("sleep");
    }

    @Test
    public void sleepTimerRunsOutAndThePlayerPauses() {
        smallPlayer();
        DialogFragment timer = sleepTimer();
        SwitchCompat on = timer.getDialog().findViewById(R.id.checkbox);
        TextView time = timer.getDialog().findViewById(R.id.timeText);
        assertEquals("5 min", time.getText().toString());
        on.performClick();
        assertTrue(AppPrefs.isSleepFlag());
        // Five minutes is 300 s, so one second later the text reads 00:04:59.
        idle(Duration.ofSeconds(1));
        assertEquals("00:04:59", time.getText().toString());
        // Turned, the screen's new dialog goes on with the count.
        controller.recreate();
        // The rebuilt activity's fragment manager restores the dialog under the same tag; its
        // views must be looked up again, as the old ones belonged to the destroyed dialog.
        timer = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("sleep");
        on = timer.getDialog().findViewById(R.id.checkbox);
        time = timer.getDialog().findViewById(R.id.timeText);
        assertTrue(on.isChecked());
        assertEquals("00:04:59", time.getText().toString());
        // Robolectric's clock also moves for the frames that each new text draws, so give it more.
        idle(Duration.ofMinutes(6));
        // At the end of the count the player is sent pauseVideo, one SleepEvent is posted, the
        // switch and flag turn off and the text goes back to 5 min.
        assertEquals("javascript:pauseVideo()", lastCommand());
        assertEquals(1, sleeps);
        assertFalse(on.isChecked());
        assertFalse(AppPrefs.isSleepFlag());
        assertEquals("5 min", time.getText().toString());
    }

    @Test
    public void countdownFollowsThePickedTimeAndStopsWhenSwitchedOffOrClosed() {
        DialogFragment timer = sleepTimer();
        View ring = timer.getDialog().findViewById(R.id.timeSeekBar);
        SwitchCompat on = timer.getDialog().findViewById(R.id.checkbox);
        TextView time = timer.getDialog().findViewById(R.id.timeText);
        // The ring is laid out as a 200 by 200 square so the touch lands on it; a tap at x 200, y
        // 100, the middle of its right edge, picks 35 min.
        ring.layout(0, 0, 200, 200);
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 100, 0));
        assertEquals("35 min", time.getText().toString());

        on.performClick();
        idle(Duration.ofSeconds(1));
        // 35 min is 2100 s; one second later 2099 s remain, shown as 00:34:59.
        assertEquals("00:34:59", time.getText().toString());
        on.performClick();
        assertEquals("35 min", time.getText().toString());
        assertFalse(AppPrefs.isSleepFlag());
        // With the switch off, 40 minutes pass without any pause or SleepEvent, as the later check
        // of sleeps shows.
        idle(Duration.ofMinutes(40));

        on.performClick();
        // Closing the dialog while the switch is on also stops the count, so after another 40
        // minutes sleeps is still 0.
        timer.dismiss();
        idle(Duration.ofMinutes(40));
        assertEquals(0, sleeps);
        assertFalse(AppPrefs.isSleepFlag());

        // A flag left on by an app that was ended has no count behind it.
        AppPrefs.setSleepFlag(true);
        // sleepTimer opens a fresh dialog; it shows the default 5 min although the flag is set,
        // since no count is running.
        time = sleepTimer().getDialog().findViewById(R.id.timeText);
        assertEquals("5 min", time.getText().toString());
    }
}
