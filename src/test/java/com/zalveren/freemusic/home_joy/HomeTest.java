/*
 * Robolectric tests of the main screen's home pages: the Featured sections with their playlist
 * cells and view-all screens, the mood list that pages in more rows on scroll, the Charts page's
 * hottest rows and what tapping one queues and plays, and the lists shown while Firestore's
 * network is off. Loads run off the main thread, so idleUntil alternates short sleeps with
 * main-looper idling until a condition holds. The helpers are static, so they work without a test
 * instance and take the activity they read as a parameter. tearDown turns Firestore's network back
 * on and clears the shared PlayQueue, so each test starts online and with an empty queue.
 */
package com.zalveren.freemusic.home_joy;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.youtube.standin.YouTubeStandIn;
import com.zalveren.freemusic.Clicks;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.GenresAllActivity;
import com.zalveren.freemusic.activity_joy.SpotlightOnViewAllActivity;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.adapter_joy.PlaylistGridAdapter;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.zalveren.freemusic.fragment_joy.MyMusicTest.click;
import static com.zalveren.freemusic.fragment_joy.MyMusicTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = openMain();
    }

    /** Opens the main screen as the launcher does, with songs allowed to play. */
    public static MainActivity openMain() {
        YouTubeStandIn.start();
        Clicks.enable();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks already posted, so the pages' first work has run before a test reads
        // them.
        idle();
        return main;
    }

    @After
    public void tearDown() {
        // Firestore's instance is shared, so a test that turned the network off would otherwise
        // leave later tests offline.
        FirebaseFirestore.getInstance().enableNetwork();
        // PlayQueue is a singleton; songs queued by one test would otherwise still be there in the
        // next.
        PlayQueue.getInstance().clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until what a background load brings is there. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of a 10 ms sleep, about 5 s plus idling; the condition is checked
        // before each round, so one that already holds costs no wait.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The last check makes a timeout fail the test instead of returning quietly.
        assertTrue(done.call());
    }

    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // The home fragment in main_container holds the pages as child fragments; the first one of
        // the wanted type is returned, and if none matches an AssertionError names the type.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError(type.getSimpleName() + " is not a page");
    }

    /** A Featured section: 0 Top Charts, 1 Mood, 2 Top World, 3 Genres. */
    public static View section(MainActivity main, int position) {
        // A section is the row at that position in the Featured page's rv_content list.
        return row((RecyclerView) page(main, FeaturedFragment.class).getView().findViewById(R.id.rv_content), position);
    }

    /**
     * Appends each row's tv_title text and a ';' from index from to the last adapter item; rows
     * without a tv_title add nothing, so rows Rain and Dreamy followed by a footer give
     * "Rain;Dreamy;".
     */
    static String titles(RecyclerView list, int from) {
        StringBuilder titles = new StringBuilder();
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            View title = row(list, i).findViewById(R.id.tv_title);
            if (title != null) titles.append(((TextView) title).getText()).append(';');
        }
        return titles.toString();
    }

    /**
     * Checks that the view-all link started the wanted screen, then builds it from that intent;
     * screen must be an Activity subclass, otherwise asSubclass throws ClassCastException.
     */
    private <T> T viewAll(int section, Class<T> screen) {
        click(section(main, section).findViewById(R.id.tv_view_all));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = screen.cast(Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup().get());
        idle();
        return opened;
    }

    @Test
    public void featuredShowsItsSectionsAndAPlaylistOpens() {
        String[] names = {"Top Charts", "Mood", "Top World", "Genres"};
        String[] cells = {
                "Rock Classics;Pop Hits;Hip Hop Now;Dance Floor;Jazz for the Night;Summer Pop;Rock Ballads;Velvet Static Essentials;Mila Brightwater Complete;",
                "Late Night;Feel Good;Calm;Summer Nights;Throwback;Energy;",
                "United States;United Kingdom;Japan;Brazil;",
                "Rock;Pop;Jazz;Hip Hop;Dance;Ballads;Summer;Live;Indie;"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) section(main, i).findViewById(R.id.tv_channel)).getText().toString());
            assertEquals(cells[i], titles((RecyclerView) section(main, i).findViewById(R.id.rv_content), 0));
        }
        // Top Charts hides its view-all link; INVISIBLE keeps its space in the layout.
        assertEquals(View.INVISIBLE, section(main, 0).findViewById(R.id.tv_view_all).getVisibility());

        RecyclerView moods = section(main, 1).findViewById(R.id.rv_content);
        // Row 2 of the Mood section is the Calm cell; the started intent carries its playlist
        // under ARG_HOME_PLAYLIST.
        click(row(moods, 2).findViewById(R.id.root));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TopListActivity_joy.class.getName(), open.getComponent().getClassName());
        PlaylistBean calm = open.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("Calm", calm.getTitle());
        assertEquals("PLrockBallads", calm.getId());
    }

    @Test
    public void viewAllListsTheGenresAndTheCountries() {
        GenresAllActivity genres = viewAll(3, GenresAllActivity.class);
        assertEquals("Genres", genres.getSupportActionBar().getTitle());
        // The view-all screen lists the genres in alphabetical order, not in the order of the home
        // row.
        assertEquals("Ballads;Dance;Hip Hop;Indie;Jazz;Live;Pop;Rock;Summer;", titles((RecyclerView) genres.findViewById(R.id.recycler_view), 0));

        GenresAllActivity countries = viewAll(2, GenresAllActivity.class);
        assertEquals("Top World", countries.getSupportActionBar().getTitle());
        RecyclerView list = countries.findViewById(R.id.recycler_view);
        assertEquals("Brazil;United Kingdom;Japan;United States;", titles(list, 0));
        click(row(list, 1).findViewById(R.id.root));
        PlaylistBean gb = shadowOf(countries).getNextStartedActivity().getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("GB", gb.getTitle());
    }

    @Test
    public void moodPagesInMoreOnScrollUntilTheEnd() {
        SpotlightOnViewAllActivity mood = viewAll(1, SpotlightOnViewAllActivity.class);
        RecyclerView list = mood.findViewById(R.id.recycler_view);
        // 21 items: the first 20 moods and a footer row whose spinner shows while more may follow.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("Late Night", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 20).findViewById(R.id.progressBar).getVisibility());

        final StringBuilder inserted = new StringBuilder();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.append(start).append('+').append(count);
            }
        });
        // Scrolling far past the end asks for the next page; the observer records 20 rows inserted
        // at position 20, where the footer was, giving 41 items.
        list.scrollBy(0, 100000);
        idle();
        assertEquals(41, list.getAdapter().getItemCount());
        assertEquals("20+20", inserted.toString());
        assertEquals("Chill", ((TextView) row(list, 20).findViewById(R.id.tv_title)).getText().toString());
        list.scrollBy(0, 100000);
        idle();
        // The next page brings only one row, 41 to 42, and that short page ends the paging.
        assertEquals(42, list.getAdapter().getItemCount());
        assertEquals("Rain;Dreamy;", titles(list, 39));
        // the last page was short: the end is reached, the footer's spinner hides and no page follows
        assertEquals(View.INVISIBLE, row(list, 41).findViewById(R.id.progressBar).getVisibility());
        list.scrollBy(0, 100000);
        idle();
        assertEquals(42, list.getAdapter().getItemCount());
    }

    @Test
    public void aHomeRowShowsNoMoreCellsThanItHasPlaylists() {
        RecyclerView countries = section(main, 2).findViewById(R.id.rv_content);
        ((PlaylistGridAdapter) countries.getAdapter()).setItemCount(6);
        countries.getAdapter().notifyDataSetChanged();
        assertEquals("United States;United Kingdom;Japan;Brazil;", titles(countries, 0));
    }

    @Test
    public void aReboundHottestRowShowsItsOwnSongsAndAShortPlaylistLoads() throws Exception {
        ChartsFragment charts = page(main, ChartsFragment.class);
        RecyclerView hottest = charts.getView().findViewById(R.id.rv_hottest);
        RecyclerView.ViewHolder holder = hottest.getChildViewHolder(row(hottest, 0));
        final List<Runnable> requests = new ArrayList<>();
        // The io scheduler is replaced by one that only collects its tasks, so the test chooses
        // the order in which the loads finish.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        try {
            // the row shows Rock Classics, then Fresh Picks; the Rock Classics songs come last
            hottest.getAdapter().onBindViewHolder(holder, 0);
            // The same holder is bound to position 0 and then to 2; the load for 2 is run first
            // and the one for 0 last, yet the holder shows position 2's songs.
            hottest.getAdapter().onBindViewHolder(holder, 2);
            requests.get(1).run();
            requests.get(0).run();
        } finally {
            // Reset in finally so a failing step cannot leave the scheduler hook to later tests.
            RxJavaPlugins.reset();
        }
        idle();
        assertEquals("1 Meridian Line", ((TextView) holder.itemView.findViewById(R.id.tv_song_one)).getText().toString());

        TestObserver<List<MusicBean>> songs = new TestObserver<>();
        // Gson parses the unquoted key, making a playlist of two video ids; the TestObserver
        // records what the load emits.
        charts.hottestAdapter.loadPlaylistSongs(new Gson().fromJson("{tags: [kmLine00001, ntPulse0001]}", HomePlaylist.class), songs);
        idleUntil(() -> songs.valueCount() == 1);
        // One emission holding a list of both songs.
        assertEquals(2, songs.values().get(0).size());
    }

    @Test
    public void chartsListItsPlaylistsAndATapPlaysARow() throws Exception {
        View charts = page(main, ChartsFragment.class).getView();
        // The spinner is already hidden once the main screen has idled.
        assertEquals(View.GONE, charts.findViewById(R.id.progress_bar).getVisibility());
        final RecyclerView hottest = charts.findViewById(R.id.rv_hottest);
        assertEquals(3, hottest.getAdapter().getItemCount());
        // Waits until each of the three rows shows its third song.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < 3; i++) {
                    if (((TextView) row(hottest, i).findViewById(R.id.tv_song_three)).getText().length() == 0) return false;
                }
                return true;
            }
        });
        String[] songs = {"1 Harbor Lights", "2 Static Hearts", "3 Saltwater Engine", "1 Meridian Line", "2 Pulse Garden", "3 Lantern Waltz"};
        int[] views = {R.id.tv_song_one, R.id.tv_song_two, R.id.tv_song_three};
        for (int i = 0; i < 3; i++) {
            assertEquals(songs[i], ((TextView) row(hottest, 0).findViewById(views[i])).getText().toString());
            assertEquals(songs[3 + i], ((TextView) row(hottest, 2).findViewById(views[i])).getText().toString());
        }

        // Tapping the third row queues its three songs in order, plays the first and starts
        // YTService.
        click(row(hottest, 2).findViewById(R.id.rl_hot_item));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayQueue.getInstance().size() == 3;
            }
        });
        MusicBean first = PlayQueue.getInstance().getItem(0);
        assertEquals("kmLine00001", first.getVideoId());
        assertEquals("blWaltz0001", PlayQueue.getInstance().getItem(2).getVideoId());
        assertEquals(first, YTService.currentMusic);
        assertEquals(YTService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void offlineListsShowTheirErrorAndRetryAndChartsStopLoading() {
        // The network is turned off before a new main screen is built, so all its loads run
        // offline.
        FirebaseFirestore.getInstance().disableNetwork();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View charts = page(offline, ChartsFragment.class).getView();
        // Charts hides its spinner even when its load cannot reach the network.
        assertEquals(View.GONE, charts.findViewById(R.id.progress_bar).getVisibility());

        GenresAllActivity genres = viewAll(3, GenresAllActivity.class);
        SpotlightOnViewAllActivity mood = viewAll(1, SpotlightOnViewAllActivity.class);
        assertEquals(View.VISIBLE, genres.findViewById(R.id.network_error_ll).getVisibility());
        assertEquals(View.GONE, genres.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, mood.findViewById(R.id.network_error_ll).getVisibility());

        // Back online, each retry reloads its list: the nine genres and the mood page of 20 rows
        // plus its footer.
        FirebaseFirestore.getInstance().enableNetwork();
        click(genres.findViewById(R.id.btn_retry));
        click(mood.findViewById(R.id.btn_retry));
        assertEquals(View.GONE, genres.findViewById(R.id.network_error_ll).getVisibility());
        assertEquals(9, ((RecyclerView) genres.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(21, ((RecyclerView) mood.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
