/*
 * Robolectric tests of the online player service YTService. play fills the shared PlayQueue,
 * starts the service as a song list would, replays the recorded start intent into a built service,
 * and signals readiness through the JavaScript bridge registered on the player's web view. Every
 * command the service sends to the page is read back as the web view's last loaded javascript URL.
 * The tests call the bridge's callbacks to report state changes, errors, time updates and
 * readiness. setUp allows overlays, sets ORDER mode and enables Clicks before the main screen is
 * built.
 */
package com.zalveren.freemusic.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalveren.freemusic.Clicks;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.InterstitialAds;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.fragment_joy.FolderListTest;
import com.zalveren.freemusic.event.SleepEvent;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.prefs.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MainActivity activity;
    /**
     * Set by play; tearDown destroys it only when a test has built one.
     */
    private ServiceController<YTService> controller;
    /**
     * The created service, whose views and buttons the tests reach directly.
     */
    private YTService service;

    /**
     * Builds a song whose fields all come from id: song("a") has title Song a and channel Channel
     * a, which the play-screen test reads back.
     */
    public static MusicBean song(String id) {
        MusicBean song = new MusicBean();
        song.setVideoId(id);
        song.setTitle("Song " + id);
        song.setChannelTitle("Channel " + id);
        song.setThumbnails("http://localhost:1/" + id + ".jpg");
        return song;
    }

    /**
     * Songs in the order of the ids, as a fixed-size list.
     */
    static List<MusicBean> songs(String... ids) {
        MusicBean[] list = new MusicBean[ids.length];
        for (int i = 0; i < ids.length; i++) list[i] = song(ids[i]);
        return Arrays.asList(list);
    }

    @Before
    public void setUp() {
        // Overlay permission is granted by default; the refusal test turns it off again.
        ShadowSettings.setCanDrawOverlays(true);
        // playMode is static on YTService, so it is reset before each test.
        YTService.playMode = "ORDER";
        Clicks.enable();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
    }

    private static void idle() {
        // Runs everything posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the first of the queue as a song list does, runs the service the system starts, and the page gets ready. */
    private void play(List<MusicBean> queue) {
        // Fills the queue with its first song as current, then starts that song. The service is
        // built from the recorded intent as start id 1, and the ready callback triggers the first
        // load.
        PlayQueue.getInstance().replace(queue, queue.get(0));
        YTService.start(activity, queue.get(0));
        controller = Robolectric.buildService(YTService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        service = controller.get();
        page().onPlayerReady();
        idle();
    }

    /**
     * The bridge the page calls into, registered on the web view as javascriptInterface; tests
     * call its methods in the page's place.
     */
    private static JavascriptBridge page() {
        return (JavascriptBridge) shadowOf(YTService.player.getWebView()).getJavascriptInterface("javascriptInterface");
    }

    /**
     * The service drives the page by loading javascript URLs, so the last loaded URL is the last
     * command.
     */
    private static String lastCommand() {
        return shadowOf(YTService.player.getWebView()).getLastLoadedUrl();
    }

    /**
     * For example, loaded("a") gives javascript:loadNextVideo("a").
     */
    private static String loaded(String id) {
        return "javascript:loadNextVideo(\"" + id + "\")";
    }

    /**
     * Sends a touch at x 50 and the given y to the overlay's cover view.
     */
    private void touchCover(int action, float y) {
        service.playerCover.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0));
    }

    @Test
    public void withoutOverlayPermissionAsksAndOpensTheSettings() {
        // Without the overlay permission no service starts. A dialog tagged overlay asks, and
        // confirming opens the system overlay settings.
        ShadowSettings.setCanDrawOverlays(false);
        YTService.start(activity, song("a"));
        idle();
        assertNull(shadowOf(activity).getNextStartedService());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("overlay");
        dialog.getDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void playsWhenThePageIsReadyAndGoesOnByThePlayMode() {
        play(songs("a", "b", "c"));
        assertNotNull(service.smallPlayer.getParent());
        assertEquals(loaded("a"), lastCommand());
        assertEquals(1, FolderRepository.getFolderSongs(FolderRepository.getHistoryFolder()).size());

        // State 0 loads the next song by mode: b in ORDER, b again in REPEAT after one click, and
        // some queued song after a second click.
        page().onPlayerStateChanged("0");
        assertEquals(loaded("b"), lastCommand());
        service.modeButton.performClick();
        assertEquals("REPEAT", YTService.playMode);
        page().onPlayerStateChanged("0");
        assertEquals(loaded("b"), lastCommand());
        service.modeButton.performClick();
        page().onPlayerStateChanged("0");
        assertTrue(PlayQueue.getInstance().getItems().contains(YTService.currentMusic));
        assertEquals(loaded(YTService.currentMusic.getVideoId()), lastCommand());

        // Time updates arrive as second strings. 75 of 200 sets the bar's max to 200 and its
        // progress to 75, and shows 01:15.
        page().onCurrentTimeChanged("75", "200");
        idle();
        assertEquals(200, service.seekBar.getMax());
        assertEquals(75, service.seekBar.getProgress());
        assertEquals("01:15", service.startTimeText.getText().toString());
    }

    @Test
    public void trackRules() {
        play(songs("a", "b", "c"));
        // navigateTrack(true) steps back, wrapping from a to c; false steps forward, wrapping from
        // c to a.
        service.navigateTrack(true);
        assertEquals(loaded("c"), lastCommand());
        service.navigateTrack(false);
        assertEquals(loaded("a"), lastCommand());

        // An error skips in the direction the user last went, then forwards again.
        service.navigateTrack(false);
        service.navigateTrack(true);
        page().onPlayerError("150");
        idle();
        assertEquals(loaded("c"), lastCommand());
        // The error also shows a custom toast with the playback error text.
        assertEquals(activity.getString(R.string.playback_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());
        page().onPlayerError("150");
        idle();
        assertEquals(loaded("a"), lastCommand());

        // Another list with the playing song at the same place replaces the queue.
        List<MusicBean> other = songs("a", "x");
        PlayQueue.getInstance().replace(other, song("a"));
        // The queue now holds the other list.
        assertEquals(other, PlayQueue.getInstance().getItems());
    }

    @Test
    public void notificationControlsPauseGoOnAndStop() {
        play(songs("a", "b"));
        // The service's notification has id 101; its content intent opens the main screen with
        // action notification source.
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification source", open.getAction());

        // Each press sends the service the action as a start command, as a notification button
        // would.
        press("PLAY AND PAUSE");
        assertEquals("javascript:pauseVideo()", lastCommand());
        // After state 2 is reported, the next press sends playVideo instead of pauseVideo.
        page().onPlayerStateChanged("2");
        idle();
        press("PLAY AND PAUSE");
        assertEquals("javascript:playVideo()", lastCommand());
        press("NEXT NO");
        assertEquals(loaded("b"), lastCommand());
        // STOP NO stops the service, removes the small player and empties the queue.
        press("STOP NO");
        assertFalse(YTService.isRunning);
        assertNull(service.smallPlayer.getParent());
        assertEquals(0, PlayQueue.getInstance().size());
    }

    /** A button of the notification sends the service its action. */
    private void press(String action) {
        controller.withIntent(new Intent(service, YTService.class).setAction(action)).startCommand(0, 2);
    }

    @Test
    public void draggingOntoTheCloseAreaStops() {
        // With the screen height fixed, a drag from y 10 to 1900 shows the close layout, and
        // lifting there stops the service.
        PlayModes.screenHeight = 1920;
        play(songs("a"));
        touchCover(MotionEvent.ACTION_DOWN, 10);
        touchCover(MotionEvent.ACTION_MOVE, 1900);
        assertEquals(View.VISIBLE, service.closeLayout.getVisibility());
        touchCover(MotionEvent.ACTION_UP, 1900);
        assertFalse(YTService.isRunning);
        assertNull(service.smallPlayer.getParent());
    }

    @Test
    public void playScreenShowsTheSongAndDrivesThePlayer() {
        // A user folder Mix is saved first, for the add-to-folder step later.
        Folder mix = new Folder();
        mix.setFolder_name("Mix");
        mix.setFolder_type("FOLDER_TYPE_USER");
        mix = FolderRepository.saveFolder(mix);
        play(songs("a", "b"));
        // A tap on the cover, down and up at one spot, makes the service start the play screen.
        // Binding is wired to the service's binder before the screen is built.
        touchCover(MotionEvent.ACTION_DOWN, 10);
        touchCover(MotionEvent.ACTION_UP, 10);
        Intent launch = shadowOf(service).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, YTService.class), service.onBind(null));
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class, launch).setup();
        PlayActivity play = screen.get();
        idle();
        assertEquals("Song a", play.mTvSongName.getText().toString());
        assertEquals("Channel a", play.mTvAlbum.getText().toString());
        // The play screen moves the web view into its own container.
        assertEquals(YTService.player.getWebView().getParent(), play.mPlayerContainer);

        // Ending the seek drag sends seekTo with the bar's value.
        play.mSeekBar.setProgress(42);
        shadowOf(play.mSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(play.mSeekBar);
        assertEquals("javascript:seekTo(42)", lastCommand());
        // Favourite selects the button and adds the song to the favorites folder.
        play.mBtnFavourite.performClick();
        idle();
        assertTrue(play.mBtnFavourite.isSelected());
        assertEquals(1, FolderRepository.getFolderSongs(FolderRepository.getFavoritesFolder()).size());
        play.mBtnNext.performClick();
        idle();
        assertEquals(loaded("b"), lastCommand());
        assertEquals("Song b", play.mTvSongName.getText().toString());
        // The list needs measure and layout before its view holders exist; tapping row 0 loads a.
        play.mRvSongList.measure(0, 0);
        play.mRvSongList.layout(0, 0, 1000, 1000);
        play.mRvSongList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(loaded("a"), lastCommand());

        // The options of the playing song: add it to a folder, take it out of the queue.
        play.mBtnOptions.performClick();
        idle();
        // The options dialog is a fragment tagged more. Its add item opens the folder chooser,
        // which FolderListTest.addTo answers with Mix.
        DialogFragment options = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("more");
        options.getView().findViewById(R.id.ll_add_playlist).performClick();
        idle();
        FolderListTest.addTo(play, "Mix");
        assertEquals(Arrays.asList(song("a")), FolderRepository.getFolderSongs(mix));
        play.mBtnOptions.performClick();
        idle();
        options = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("more");
        // Delete takes the playing a out of the queue, leaving only b in the queue and in the
        // list.
        options.getView().findViewById(R.id.ll_delete).performClick();
        idle();
        assertEquals(songs("b"), PlayQueue.getInstance().getItems());
        assertEquals(1, play.mRvSongList.getAdapter().getItemCount());

        // Full screen from the cover, then back to the small player.
        play.mPlayerCover.performClick();
        // Clicking the cover attaches the full player; the full button returns to the small one.
        assertNotNull(service.fullPlayer.getParent());
        service.fullButton.performClick();
        assertNotNull(service.smallPlayer.getParent());
        screen.pause().stop().destroy();
    }

    @Test
    public void powerSavingScreenOffAndAds() throws Exception {
        // With fill on, the interstitial loads; the flag is cleared again at the end.
        MobileAds.setFill(true);
        InterstitialAds ads = InterstitialAds.getInstance(activity);
        play(songs("a"));

        // The power-saving button starts BlcakgroundActivity from the application context;
        // touching the cover then finishes it.
        service.powerModeButton.performClick();
        Intent black = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlcakgroundActivity.class.getName(), black.getComponent().getClassName());
        BlcakgroundActivity screen = Robolectric.buildActivity(BlcakgroundActivity.class, black).setup().get();
        touchCover(MotionEvent.ACTION_DOWN, 10);
        assertTrue(screen.isFinishing());

        // Screen off pauses the video and shows the warning layout. Ticking its box saves the
        // hidden flag in AppPrefs, and OK removes the layout.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals("javascript:pauseVideo()", lastCommand());
        assertNotNull(service.warningLayout.getParent());
        service.warningLayout.findViewById(R.id.cb_show).performClick();
        assertTrue(AppPrefs.isWarningDialogHidden(activity));
        service.warningLayout.findViewById(R.id.rl_ok).performClick();
        assertNull(service.warningLayout.getParent());

        // State 1 is reported before the sleep event, which then pauses the video.
        page().onPlayerStateChanged("1");
        idle();
        EventBus.getDefault().post(new SleepEvent());
        assertEquals("javascript:pauseVideo()", lastCommand());

        // Showing the ad hides the small player and pauses. Closing it, through the private static
        // interstitialAd field, shows the player and plays again.
        assertTrue(ads.showAdIfLoaded());
        assertEquals(View.GONE, service.smallPlayer.getVisibility());
        assertEquals("javascript:pauseVideo()", lastCommand());
        Field ad = InterstitialAds.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ((InterstitialAd) ad.get(null)).close();
        assertEquals(View.VISIBLE, service.smallPlayer.getVisibility());
        assertEquals("javascript:playVideo()", lastCommand());
        // Clears the fill flag so later tests get no ad.
        MobileAds.setFill(false);
    }
}
