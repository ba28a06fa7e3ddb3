/*
 * Robolectric tests of local playback. Before each test, playAlpha taps Alpha in the Song tab,
 * builds the player screen from the recorded activity intent and builds LocalPlayingService from
 * the recorded service intent. The tests then drive the screen, the main screen's bottom bar, the
 * service's notification actions, the playing-list dialog, the sleep event and the equalizer. The
 * shared state is the PlaylistManager singleton and the service's static mediaPlayer, which
 * assertPlayerPlays checks against the fixture file of a title. stop destroys the service and
 * unregisters the player screen from the default EventBus.
 */
package com.zalveren.freemusic.localmusic.playing;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.event.SleepEvent;
import com.zalveren.freemusic.localmusic.LocalMusicFixture;
import com.zalveren.freemusic.localmusic.albumart.LocalMusicLoader;
import com.zalveren.freemusic.localmusic.equalizer.EqActivity;
import com.zalveren.freemusic.localmusic.equalizer.PlayModePrefs;
import com.zalveren.freemusic.localmusic.local.Song;
import com.zalveren.freemusic.localmusic.main.LocalMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalveren.freemusic.localmusic.LocalMusicFixture.idle;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.rows;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.tab;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalPlayerTest {

    /**
     * Application context for shadow lookups, data sources and inflating notification views.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalMainActivity main;
    private LocalPlayingActivity player;
    /**
     * Service controller, kept so tests can send more start commands and destroy it.
     */
    private ServiceController<LocalPlayingService> service;

    /** Taps a song in the songs tab; the player screen opens and starts the service. */
    @Before
    public void playAlpha() throws Exception {
        LocalMusicFixture.install();
        main = LocalMusicFixture.openScanned();
        tapRow(tab(main, "Song"), "Alpha");
        player = Robolectric.buildActivity(LocalPlayingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Starting the service is only recorded, so the recorded intent is replayed into a built
        // service as start id 1.
        service = Robolectric.buildService(LocalPlayingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(50);
    }

    @After
    public void stop() {
        // Each test that destroys the service first puts a new controller here, so there is always
        // one to destroy.
        service.destroy();
        // The default EventBus outlives each test, so the player screen is taken off it here.
        EventBus.getDefault().unregister(player);
    }

    /**
     * Title of the manager's current song; throws if no song is current.
     */
    private String playing() {
        return PlaylistManager.getInstance().getCurrentSong().getTitle();
    }

    /**
     * Checks that four places agree: the manager's current song, the media player's data source,
     * which must be that title's fixture file, that playback is running, and the title on the
     * player screen.
     */
    private void assertPlayerPlays(String title) {
        assertEquals(title, playing());
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(LocalMusicFixture.file(title))),
                shadowOf(LocalPlayingService.mediaPlayer).getDataSource());
        assertTrue(LocalPlayingService.mediaPlayer.isPlaying());
        assertEquals(title, ((TextView) player.findViewById(R.id.song_title)).getText().toString());
    }

    /**
     * Maps songs to their titles in list order.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.getTitle());
        return titles;
    }

    @Test
    public void goesOnAtTheEndByThePlayMode() {
        // A fixture song lasts 3 seconds (its end time reads 00:03 below), so 3.1 seconds of idle
        // finishes Alpha, and in list order Beta starts.
        assertPlayerPlays("Alpha");
        idle(3100);
        assertPlayerPlays("Beta");

        // One click sets play mode 2. The queue is then some order of the three songs, checked by
        // sorting it.
        player.findViewById(R.id.play_mode).performClick();
        assertEquals(2, PlayModePrefs.getPlayMode(player));
        List<String> queue = titles(PlaylistManager.getInstance().getSongs());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), new ArrayList<>(new java.util.TreeSet<>(queue)));
        // After 4.1 more seconds Beta has ended and the song after Beta in that queue plays,
        // wrapping to the start. With Beta last, the index is (2+1)%3 = 0.
        idle(4100);
        assertPlayerPlays(queue.get((queue.indexOf("Beta") + 1) % 3));

        String now = playing();
        // A second click sets mode 3, in which the song playing now starts again when it ends.
        player.findViewById(R.id.play_mode).performClick();
        assertEquals(3, PlayModePrefs.getPlayMode(player));
        idle(5100);
        assertPlayerPlays(now);
    }

    @Test
    public void controlsFromTheScreenTheBottomBarAndTheNotification() {
        // Next moves from Alpha to Beta, and Previous moves back.
        player.findViewById(R.id.next).performClick();
        idle(50);
        assertPlayerPlays("Beta");
        player.findViewById(R.id.previous).performClick();
        idle(50);
        assertPlayerPlays("Alpha");

        SeekBar seekbar = player.findViewById(R.id.seekbar);
        // Setting progress alone does not seek; the seek happens in the stop-tracking callback.
        // The position is then near 1550, the 1500 sought plus the 50 ms idled, within 50.
        seekbar.setProgress(1500);
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        idle(50);
        assertTrue(Math.abs(LocalPlayingService.mediaPlayer.getCurrentPosition() - 1550) <= 50);
        // the service's clock may have ticked a second on since
        assertTrue(Arrays.asList("00:01", "00:02").contains(((TextView) player.findViewById(R.id.duration_start)).getText().toString()));
        assertEquals("00:03", ((TextView) player.findViewById(R.id.duration_end)).getText().toString());

        // The play button toggles: the first click pauses and the second resumes.
        player.findViewById(R.id.play).performClick();
        idle(50);
        assertFalse(LocalPlayingService.mediaPlayer.isPlaying());
        player.findViewById(R.id.play).performClick();
        idle(50);
        assertTrue(LocalPlayingService.mediaPlayer.isPlaying());

        // A fresh main screen shows the bottom bar for the playing song. Its play/pause button
        // pauses the shared player at once, and tapping the bar opens the player screen.
        LocalMainActivity bar = Robolectric.buildActivity(LocalMainActivity.class).setup().get();
        assertEquals("Alpha", ((TextView) bar.findViewById(R.id.tv_song_displayname)).getText().toString());
        bar.findViewById(R.id.img_playpause).performClick();
        assertFalse(LocalPlayingService.mediaPlayer.isPlaying());
        bar.findViewById(R.id.bottom_play_view).performClick();
        assertEquals(LocalPlayingActivity.class.getName(), shadowOf(bar).getNextStartedActivity().getComponent().getClassName());

        // Notification buttons reach the service as start commands carrying an action string; PLAY
        // AND PAUSE resumes what the bar paused.
        service.withIntent(new Intent(app, LocalPlayingService.class).setAction("PLAY AND PAUSE")).startCommand(0, 2);
        idle(50);
        assertTrue(LocalPlayingService.mediaPlayer.isPlaying());
        // Inflates the last foreground notification's content view to read the title it shows.
        View notification = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, null);
        assertEquals("Alpha", ((TextView) notification.findViewById(R.id.tv_song_title)).getText().toString());

        // STOP NO finishes the player screen and stops the service. After destroy the static
        // mediaPlayer is null, and a bar click with no player must not throw.
        service.withIntent(new Intent(app, LocalPlayingService.class).setAction("STOP NO")).startCommand(0, 3);
        idle(50);
        assertTrue(player.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(LocalPlayingService.mediaPlayer);
        bar.findViewById(R.id.img_playpause).performClick();
        // A new controller replaces the destroyed one, for stop's destroy.
        service = Robolectric.buildService(LocalPlayingService.class);
    }

    @Test
    public void blursTheAlbumArtIntoTheBackground() throws Exception {
        // The background is set asynchronously, so the test waits until it is a bitmap.
        View root = player.findViewById(R.id.root_layout);
        LocalMusicFixture.waitFor(() -> root.getBackground() instanceof BitmapDrawable);
        Bitmap background = ((BitmapDrawable) root.getBackground()).getBitmap();
        // the centre half of the 64-pixel art, scaled down to a quarter
        assertEquals(8, background.getWidth());

        // each stream opened on the art is closed
        int[] open = {0};
        // The supplier counts up on each open of the art URI for 200 and down on each close.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(LocalMusicLoader.getAlbumArtUri(200), () -> {
            open[0]++;
            return new java.io.ByteArrayInputStream(new byte[0]) { @Override public void close() { open[0]--; } };
        });
        // The stream is empty, yet after the load the count must be back at zero.
        LocalMusicLoader.loadAlbumArt(app, 100, 200, false, false);
        assertEquals(0, open[0]);
    }

    @Test
    public void aSongThatCannotBeReadStillHasItsNotificationShown() {
        // Destroys the running service so that a new one is created with Beta as the current song.
        service.destroy();
        Song beta = PlaylistManager.getInstance().getSongs().get(1);
        // Robolectric's media player will throw IOException when Beta's file is set as the data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(LocalMusicFixture.file("Beta"))), new java.io.IOException());
        PlaylistManager.getInstance().setCurrentSong(beta);
        service = Robolectric.buildService(LocalPlayingService.class).create();
        // Calls updateNotification directly on the created service, with no start command.
        service.get().updateNotification();
        View notification = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, null);
        assertEquals("Beta", ((TextView) notification.findViewById(R.id.tv_song_title)).getText().toString());
        // a channel of some importance, so its controls are shown
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.getSystemService(NotificationManager.class)
                .getNotificationChannel(LocalPlayingService.class.getCanonicalName()).getImportance());
    }

    @Test
    public void sleepStopsIt() {
        // Posting a SleepEvent on the default bus finishes the player screen and makes the service
        // stop itself.
        EventBus.getDefault().post(new SleepEvent());
        idle(50);
        assertTrue(player.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void playingListJumpsRemovesAndClears() {
        // Opens the playing-list dialog, a fragment tagged playlist_dialog; its rows show title
        // and artist with no number.
        player.findViewById(R.id.iv_playlist).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("playlist_dialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerview);
        idle(100);
        assertEquals(Arrays.asList("Alpha|Ann", "Beta|Bob", "Gamma|Bob"), rows(list));
        // Only the playing song's row, Alpha at the top, shows the animation icon.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_anim).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_anim).getVisibility());

        // Tapping a row starts the service with a new intent, replayed here as start id 2.
        tapRow(list, "Gamma");
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        idle(100);
        assertPlayerPlays("Gamma");

        // Clicks the more icon, found two parents up from a row's title view, on Gamma and then
        // Alpha. The playing Gamma stays while Alpha is removed, leaving Beta and Gamma.
        LocalMusicFixture.find(list, "Gamma");
        ((View) LocalMusicFixture.find(list, "Gamma").getParent().getParent()).findViewById(R.id.iv_more).performClick();
        ((View) LocalMusicFixture.find(list, "Alpha").getParent().getParent()).findViewById(R.id.iv_more).performClick();
        idle(100);
        assertEquals(Arrays.asList("Beta", "Gamma"), titles(PlaylistManager.getInstance().getSongs()));
        assertEquals(Arrays.asList("Beta|Bob", "Gamma|Bob"), rows(list));

        // Clear all empties both the manager's list and the dialog.
        dialog.getDialog().findViewById(R.id.clear_all).performClick();
        idle(100);
        assertTrue(PlaylistManager.getInstance().getSongs().isEmpty());
        assertEquals(0, list.getChildCount());

        // Next or Previous on the emptied list leaves the player as it is, and a tapped song then plays
        player.findViewById(R.id.next).performClick();
        idle(50);
        player.findViewById(R.id.previous).performClick();
        idle(50);
        assertPlayerPlays("Gamma");
        // A song tapped in the main screen's Song tab starts the service again, as start id 3.
        tapRow(tab(main, "Song"), "Beta");
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        idle(100);
        assertPlayerPlays("Beta");
    }

    @Test
    public void equalizerSetsTheBandsOfThePlayingSession() throws Exception {
        // The equalizer screen is built from the recorded intent, and its private equalizer field
        // is read by reflection.
        player.findViewById(R.id.iv_eq).performClick();
        EqActivity eq = Robolectric.buildActivity(EqActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        LinearLayout bands = eq.findViewById(R.id.eq_bands);
        java.lang.reflect.Field field = EqActivity.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        Equalizer equalizer = (Equalizer) field.get(eq);
        // The bands layout holds one child plus two per band; the seek bar at child 2 drives band
        // 0.
        assertEquals(1 + 2 * equalizer.getNumberOfBands(), bands.getChildCount());
        SeekBar first = (SeekBar) bands.getChildAt(2);
        // Moving it to its maximum sets band 0 to the top of the level range and enables the
        // equalizer.
        shadowOf(first).getOnSeekBarChangeListener().onProgressChanged(first, first.getMax(), true);
        assertEquals(equalizer.getBandLevelRange()[1], equalizer.getBandLevel((short) 0));
        assertTrue(equalizer.getEnabled());
    }
}
