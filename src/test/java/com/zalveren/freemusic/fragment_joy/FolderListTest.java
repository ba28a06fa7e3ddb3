/*
 * Robolectric tests of the folder screen FolderActivity_joy and its per-song menu. setUp opens the
 * click gate and allows drawing over other apps. It also sets the play mode to ORDER, adds songs
 * a, b and c to History in that order, and saves a user folder named Road trip. tearDown destroys
 * any YTService a test built and empties the shared queue. screen opens a folder as My music does,
 * through the intent FolderActivity_joy.start records. songMenu taps a song's more icon and then
 * one row of the menu. addTo picks a folder by name in the add-to-playlist dialog that the menu
 * opened.
 */
package com.zalveren.freemusic.fragment_joy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.Clicks;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.FolderActivity_joy;
import com.zalveren.freemusic.activity_joy.MyMusicActivity_joy;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.player.JavascriptBridge;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;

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

import java.util.Arrays;
import java.util.HashSet;

import static com.zalveren.freemusic.fragment_joy.MyMusicTest.click;
import static com.zalveren.freemusic.fragment_joy.MyMusicTest.row;
import static com.zalveren.freemusic.player.PlayerTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {

    private ServiceController<YTService> service;
    private Folder roadTrip;

    @Before
    public void setUp() {
        Clicks.enable();
        ShadowSettings.setCanDrawOverlays(true);
        // playMode is a static field on YTService, so it is set here to keep a value left by an
        // earlier test from changing the queue order.
        YTService.playMode = "ORDER";
        for (String id : new String[]{"a", "b", "c"}) FolderRepository.addSongToHistory(song(id));
        roadTrip = new Folder();
        roadTrip.setFolder_name("Road trip");
        roadTrip.setFolder_type("FOLDER_TYPE_USER");
        // The folder that saveFolder returns replaces the unsaved one, so later calls pass the
        // stored folder.
        roadTrip = FolderRepository.saveFolder(roadTrip);
    }

    @After
    public void tearDown() {
        // Only the test that builds the service sets this field, so the other tests skip the
        // destroy.
        if (service != null) service.destroy();
        PlayQueue.getInstance().clear();
    }

    private static ActivityController<FolderActivity_joy> screen(Folder folder) {
        Activity from = Robolectric.buildActivity(MyMusicActivity_joy.class).setup().get();
        FolderActivity_joy.start(from, folder);
        // The folder reaches the screen only through the intent that start records, so the extra
        // the screen reads is the one built there.
        return Robolectric.buildActivity(FolderActivity_joy.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static FolderActivity_joy open(Folder folder) {
        return screen(folder).get();
    }

    private static RecyclerView songs(FolderActivity_joy folder) {
        return folder.findViewById(R.id.rv_content);
    }

    /** Opens a song's menu and taps one of its rows. */
    private static void songMenu(FolderActivity_joy folder, int position, int item) {
        click(row(songs(folder), position).findViewById(R.id.more_iv));
        // The menu dialog lives in the list fragment's child fragment manager under the tag
        // "dialog", not in the activity's manager.
        FolderListFragment_joy list = (FolderListFragment_joy) folder.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment menu = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("dialog");
        click(menu.getView().findViewById(item));
    }

    /** Picks a folder in the add-to-playlist dialog that a song menu opened. */
    public static void addTo(Activity folder, String name) {
        // The add dialog is a platform android.app.DialogFragment on the activity's framework
        // fragment manager. Pending transactions run first so that findFragmentByTag can see it.
        folder.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment add = (android.app.DialogFragment) folder.getFragmentManager().findFragmentByTag("add");
        RecyclerView folders = add.getView().findViewById(R.id.rv_playlist);
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            TextView label = row(folders, i).findViewById(R.id.tv_name);
            // Clicks every row whose label matches. When no row matches, nothing is clicked and
            // the test does not fail here.
            if (name.equals(label.getText().toString())) click(row(folders, i).findViewById(R.id.ll_item));
        }
    }

    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.append(((TextView) row(list, i).findViewById(R.id.title_tv)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void songMenuAddsToAFolderQueuesDeletesAndShares() {
        FolderActivity_joy history = open(FolderRepository.getHistoryFolder());
        assertEquals("Song a;Song b;Song c;", titles(songs(history)));
        // Adding rows 0 and 2 puts a and c into Road trip, in the order they were added.
        songMenu(history, 0, R.id.ll_add_playlist);
        addTo(history, "Road trip");
        songMenu(history, 2, R.id.ll_add_playlist);
        addTo(history, "Road trip");
        assertEquals(Arrays.asList(song("a"), song("c")), FolderRepository.getFolderSongs(roadTrip));

        // Add to queue appends b without playing it. Play now then appends c and makes it current,
        // leaving b first in the queue.
        songMenu(history, 1, R.id.ll_add_queue);
        assertEquals(Arrays.asList(song("b")), PlayQueue.getInstance().getItems());
        songMenu(history, 2, R.id.ll_play_now);
        assertEquals(Arrays.asList(song("b"), song("c")), PlayQueue.getInstance().getItems());
        assertEquals(song("c"), YTService.currentMusic);
        assertEquals(YTService.class.getName(), shadowOf(history).getNextStartedService().getComponent().getClassName());
        songMenu(history, 1, R.id.ll_share);
        // Share starts a chooser. The text sits in the intent wrapped under EXTRA_INTENT, as the
        // title followed by the watch link.
        Intent share = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Song b https://www.youtube.com/watch?v=b", share.getStringExtra(Intent.EXTRA_TEXT));

        FolderActivity_joy folder = open(roadTrip);
        // Deleting from Road trip removes a both from the screen's list and from the stored
        // folder.
        songMenu(folder, 0, R.id.ll_delete);
        assertEquals("Song c;", titles(songs(folder)));
        assertEquals(Arrays.asList(song("c")), FolderRepository.getFolderSongs(roadTrip));
    }

    @Test
    public void playAllShuffleAndClean() {
        // A screen recreated (turned) keeps its menu working.
        FolderActivity_joy history = screen(FolderRepository.getHistoryFolder()).recreate().get();
        shadowOf(history).clickMenuItem(R.id.menu_play_all);
        assertEquals(Arrays.asList(song("a"), song("b"), song("c")), PlayQueue.getInstance().getItems());
        assertEquals(song("a"), YTService.currentMusic);
        assertEquals(YTService.class.getName(), shadowOf(history).getNextStartedService().getComponent().getClassName());

        shadowOf(history).clickMenuItem(R.id.menu_shuffle);
        // Shuffle is compared as a set because its order is random. The current song must be the
        // queue's first, while the screen's list keeps its own order.
        assertEquals(new HashSet<>(Arrays.asList(song("a"), song("b"), song("c"))), new HashSet<>(PlayQueue.getInstance().getItems()));
        assertEquals(PlayQueue.getInstance().getItem(0), YTService.currentMusic);
        assertEquals("Song a;Song b;Song c;", titles(songs(history)));

        // Clean empties History on screen and in the store. After that, play all and shuffle on
        // the empty list queue nothing.
        shadowOf(history).clickMenuItem(R.id.menu_clean);
        assertEquals(0, songs(history).getAdapter().getItemCount());
        assertTrue(FolderRepository.getFolderSongs(FolderRepository.getHistoryFolder()).isEmpty());
        PlayQueue.getInstance().clear();
        shadowOf(history).clickMenuItem(R.id.menu_play_all);
        shadowOf(history).clickMenuItem(R.id.menu_shuffle);
        assertTrue(PlayQueue.getInstance().getItems().isEmpty());
    }

    @Test
    public void aSongPlayedFromAFolderCountsInHistoryAndFavourites() {
        // x goes only into Road trip, so My music shows History with 3 songs and Favourites with 0
        // until x is played and saved.
        FolderRepository.addSongToFolder(song("x"), roadTrip);
        ActivityController<MyMusicActivity_joy> screen = Robolectric.buildActivity(MyMusicActivity_joy.class).setup();
        MyMusicActivity_joy myMusic = screen.get();
        TextView history = myMusic.findViewById(R.id.tv_history_song_num);
        TextView favourites = myMusic.findViewById(R.id.tv_favorite_song_num);
        assertEquals("3 songs", history.getText().toString());
        assertEquals("0 songs", favourites.getText().toString());

        FolderActivity_joy folder = open(roadTrip);
        click(row(songs(folder), 0));
        // Robolectric records a started service without running it, so the service is built by
        // hand from that intent and given one start command.
        service = Robolectric.buildService(YTService.class, shadowOf(folder).getNextStartedService()).create().startCommand(0, 1);
        ((JavascriptBridge) shadowOf(YTService.player.getWebView()).getJavascriptInterface("javascriptInterface")).onPlayerReady();
        // After the JavascriptBridge registered as javascriptInterface reports the player ready,
        // the last URL loaded into the web view is the call that loads x.
        assertEquals("javascript:loadNextVideo(\"x\")", shadowOf(YTService.player.getWebView()).getLastLoadedUrl());
        songMenu(folder, 0, R.id.ll_add_playlist);
        addTo(folder, "Favorites ♥");

        // Pausing and resuming My music makes it read the counts again. Playing x added it to
        // History, giving 4, and saving it to Favourites gives the singular "1 song".
        screen.pause().resume();
        assertEquals("4 songs", history.getText().toString());
        assertEquals("1 song", favourites.getText().toString());
    }
}
