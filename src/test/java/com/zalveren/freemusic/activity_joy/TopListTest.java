/*
 * Robolectric tests of the playlist screen TopListActivity_joy. The screen is opened three ways:
 * from a row of the main screen's home section at index 3, from My music after a save, and from a
 * bare intent. setUp opens the main screen before each test. songs waits until the list has an
 * adapter and then joins the row titles. toast reads the message view of the latest toast, which
 * the assertions compare against string resources.
 */
package com.zalveren.freemusic.activity_joy;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.zalveren.freemusic.fragment_joy.MyMusicTest.click;
import static com.zalveren.freemusic.fragment_joy.MyMusicTest.row;
import static com.zalveren.freemusic.home_joy.HomeTest.idleUntil;
import static com.zalveren.freemusic.home_joy.HomeTest.openMain;
import static com.zalveren.freemusic.home_joy.HomeTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopListTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = openMain();
    }

    @After
    public void tearDown() {
        // PlayQueue is a single shared instance, so clearing it keeps songs queued here out of the
        // next test.
        PlayQueue.getInstance().clear();
    }

    /**
     * Checks that the intent targets this screen before building it, so a wrong destination fails
     * here rather than later as a missing view.
     */
    private static TopListActivity_joy open(Intent intent) {
        assertEquals(TopListActivity_joy.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TopListActivity_joy.class, intent).setup().get();
    }

    /** The song titles, once the playlist's songs are in. */
    public static String songs(TopListActivity_joy playlist) throws Exception {
        final RecyclerView list = playlist.findViewById(R.id.rv_content);
        // The adapter is set only once the songs are in, so a non-null adapter is the condition
        // handed to idleUntil. The rows are read only after it holds.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        StringBuilder titles = new StringBuilder();
        // Each title is followed by ';'. Three songs therefore give "A;B;C;" with a trailing
        // separator, as the assertions spell out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.append(((TextView) row(list, i).findViewById(R.id.title_tv)).getText()).append(';');
        }
        return titles.toString();
    }

    private static String toast() {
        // Reads tv_message from the toast's own view, so it works only for toasts built with that
        // layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void aPlaylistOpensWithItsSongsPlaysAndAfterSaveOpensFromMyMusic() throws Exception {
        // Taps the first row of the home section at index 3. This starts the Rock playlist, which
        // open then builds from the recorded intent.
        click(row((RecyclerView) section(main, 3).findViewById(R.id.rv_content), 0).findViewById(R.id.root));
        TopListActivity_joy rock = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Rock", ((Toolbar) rock.findViewById(R.id.genres_toolbar)).getTitle());
        // the stand-in's pages hold three songs
        assertEquals("Harbor Lights;Static Hearts;Saltwater Engine;", songs(rock));

        // Play all queues the three songs, makes the first one current and starts YTService.
        shadowOf(rock).clickMenuItem(R.id.menu_play_all);
        assertEquals(3, PlayQueue.getInstance().size());
        assertEquals("shLights001", YTService.currentMusic.getVideoId());
        assertEquals(YTService.class.getName(), shadowOf(rock).getNextStartedService().getComponent().getClassName());
        RecyclerView list = rock.findViewById(R.id.rv_content);
        // Tapping a row plays that song: row 2 is the third song, with id shEngine002.
        click(row(list, 2));
        assertEquals("shEngine002", YTService.currentMusic.getVideoId());
        // The more icon adds a dialog fragment tagged "dialog" to the song list fragment's child
        // manager, not to the activity's manager.
        click(row(list, 1).findViewById(R.id.more_iv));
        Fragment songList = rock.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment more = (DialogFragment) songList.getChildFragmentManager().findFragmentByTag("dialog");
        assertTrue(more.getDialog().isShowing());

        // Saving shows the saved_to_my_music toast and stores the playlist. My music then lists it
        // as its only row, and a tap on that row reopens it with the same songs.
        shadowOf(rock).clickMenuItem(R.id.menu_save);
        assertEquals(rock.getString(R.string.saved_to_my_music), toast());
        shadowOf(main).clickMenuItem(R.id.menu_my_music);
        MyMusicActivity_joy myMusic = Robolectric.buildActivity(MyMusicActivity_joy.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView saved = myMusic.findViewById(R.id.rv_playlist);
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals("Rock", ((TextView) row(saved, 0).findViewById(R.id.tv_name)).getText().toString());
        click(row(saved, 0));
        TopListActivity_joy again = open(shadowOf(myMusic).getNextStartedActivity());
        assertEquals("Harbor Lights;Static Hearts;Saltwater Engine;", songs(again));

        // turned, as after a rotation: the menu works on the song list kept in the screen
        TopListActivity_joy turned = Robolectric.buildActivity(TopListActivity_joy.class, again.getIntent()).setup().recreate().get();
        assertEquals("Harbor Lights;Static Hearts;Saltwater Engine;", songs(turned));
        // The queue is emptied first, so the count after play all comes only from the recreated
        // screen's list.
        PlayQueue.getInstance().clear();
        shadowOf(turned).clickMenuItem(R.id.menu_play_all);
        assertEquals(3, PlayQueue.getInstance().size());
    }

    @Test
    public void aPlaylistTheServerLacksShowsTheErrorAndAScreenWithoutOneClosesAtOnce() throws Exception {
        // A playlist id for which the server has no answer. The screen shows the network_failed
        // toast and leaves the list without an adapter.
        PlaylistBean gone = new PlaylistBean();
        gone.setId("PLgone");
        gone.setTitle("Gone");
        gone.setType("genres");
        TopListActivity_joy.startWithPlaylist(main, gone);
        TopListActivity_joy playlist = open(shadowOf(main).getNextStartedActivity());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(playlist.getString(R.string.network_failed), toast());
        assertNull(((RecyclerView) playlist.findViewById(R.id.rv_content)).getAdapter());

        // An intent with no playlist extra makes the screen finish at once, with an "Application
        // Error" toast.
        TopListActivity_joy empty = open(new Intent(main, TopListActivity_joy.class));
        assertTrue(empty.isFinishing());
        assertEquals("Application Error", toast());
    }
}
