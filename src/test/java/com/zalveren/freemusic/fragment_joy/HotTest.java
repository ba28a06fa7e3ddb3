/*
 * Robolectric tests of the main screen's Hot tab and the screens it opens. They cover the
 * first-open country prompt and the picker in settings, the chart cards and what each card opens,
 * the artist page and its retry, and the cached charts with their twelve-hour refresh. setUp opens
 * the click gate, grants overlay drawing and turns the remote flag on. Several tests point
 * ApiUrls.CHARTS_URL at a port with no server or with a broken answer, and the artist test shows
 * that YouTubeStandIn.start makes loads succeed again. tearDown therefore calls it once more and
 * empties the shared queue. open builds whichever screen the previous one started, after checking
 * its class.
 */
package com.zalveren.freemusic.fragment_joy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.youtube.standin.YouTubeStandIn;
import com.zalveren.freemusic.Clicks;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.MyMusicActivity_joy;
import com.zalveren.freemusic.activity_joy.NewArtistListActivity_joy;
import com.zalveren.freemusic.activity_joy.NewTopListActivity_joy;
import com.zalveren.freemusic.activity_joy.SettingActivity_joy;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.adapter_joy.VideoDetailsAdapter;
import com.zalveren.freemusic.dialog.BottomMoreDialog;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.module.ArtistBean;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.prefs.AppPrefs;
import com.zalveren.freemusic.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.zalveren.freemusic.activity_joy.TopListTest.songs;
import static com.zalveren.freemusic.fragment_joy.MyMusicTest.click;
import static com.zalveren.freemusic.fragment_joy.MyMusicTest.row;
import static com.zalveren.freemusic.home_joy.HomeTest.idleUntil;
import static com.zalveren.freemusic.home_joy.HomeTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Clicks.enable();
        ShadowSettings.setCanDrawOverlays(true);
        AppPrefs.setBaseFlag1(context, true);
    }

    @After
    public void tearDown() {
        YouTubeStandIn.start();
        PlayQueue.getInstance().clear();
    }

    /** Opens the main screen and its Hot tab, with a country already chosen unless it is null. */
    private NewTopFragment_joy openHot(String country) {
        // A stored country code plus flag 6 make the page act as if the prompt was already
        // answered. With null, neither is written, so the prompt shows while the remote flag is
        // on.
        if (country != null) {
            AppPrefs.setBaseString5(country);
            AppPrefs.setBaseFlag6();
        }
        // Tab index 2 is Hot. The idle after selecting it lets the tab's fragment work run before
        // page looks the fragment up.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return page(main.get(), NewTopFragment_joy.class);
    }

    /** The Hot page's rows once loaded: the chart cards, then the fixed playlists' grid. */
    private static RecyclerView cards(final NewTopFragment_joy hot, final int rows) throws Exception {
        final RecyclerView list = hot.getView().findViewById(R.id.rv_content);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the expected row count and a gone loading_view must hold before the rows
                // are read.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                        && hot.getView().findViewById(R.id.loading_view).getVisibility() == View.GONE;
            }
        });
        return list;
    }

    /** Each card's title and number one, such as "Top songs:Meridian Line;". */
    private static String shown(RecyclerView cards) {
        StringBuilder shown = new StringBuilder();
        // The last row is the fixed playlists' grid, not a card, so it is skipped: five rows give
        // four cards.
        for (int i = 0; i < cards.getAdapter().getItemCount() - 1; i++) {
            View card = row(cards, i);
            shown.append(((TextView) card.findViewById(R.id.tv_title)).getText()).append(':')
                    .append(((TextView) card.findViewById(R.id.tv_description)).getText()).append(';');
        }
        return shown.toString();
    }

    /**
     * Types the search text and checks that every listed entry contains it, comparing against the
     * lower-cased entry, so search must be lower case. It then clicks the entry whose name matches
     * exactly, and that click must close the picker. If no entry matches, the test fails with the
     * missing name.
     */
    private static void pick(String search, String name) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.country_search)).setText(search);
        ListView list = picker.findViewById(R.id.country_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(list.getAdapter().getItem(i).toString().toLowerCase().contains(search));
            if (name.equals(list.getAdapter().getItem(i).toString())) {
                // performItemClick with a null view still calls the list's item click listener
                // with the position.
                list.performItemClick(null, i, i);
                assertFalse(picker.isShowing());
                return;
            }
        }
        fail(name + " is not listed");
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView loaded(Activity screen, final int rows) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.rv_content);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Each card reads "title:first entry;". The US charts give four cards and the GB charts three,
     * since GB has no Trending card, so cards waits for 5 and 4 rows.
     */
    private static final String US = "Top songs:Meridian Line;Top music videos:Meridian Line;Trending:Loud Little Town;Top artists:Kid Meridian;";
    private static final String GB = "Top songs:Static Hearts;Top music videos:Static Hearts;Top artists:The Velvet Static;";

    @Test
    public void firstOpenAsksForACountryAndShowsItsCharts() throws Exception {
        NewTopFragment_joy hot = openHot(null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.country_content), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Accepting the prompt opens the country picker. Choosing United States stores "us" and
        // loads its charts.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        pick("united", "United States");
        RecyclerView cards = cards(hot, 5);
        assertEquals("us", AppPrefs.getBaseString5());
        assertEquals(US, shown(cards));
        // The first and fourth cards also fill their extra description fields, checked here by
        // their exact text.
        assertEquals("Weekly update:2024-06-06", ((TextView) row(cards, 0).findViewById(R.id.tv_description0)).getText().toString());
        assertEquals("588M views", ((TextView) row(cards, 3).findViewById(R.id.tv_description2)).getText().toString());
    }

    @Test
    public void cancellingTheFirstDialogKeepsTheStoredCountryNoneGivesTheGlobalCharts() throws Exception {
        NewTopFragment_joy hot = openHot(null);
        // Cancelling stores no country, so the charts load unfiltered, with a different top song
        // from the US charts. The prompt is still marked as answered through flag 6.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(shown(cards(hot, 5)).startsWith("Top songs:Paper Moons;"));
        assertTrue(AppPrefs.isBaseFlag6());
    }

    @Test
    public void pickACountryInSettingsAndHotReloads() throws Exception {
        NewTopFragment_joy hot = openHot("us");
        assertEquals(US, shown(cards(hot, 5)));
        shadowOf(main.get()).clickMenuItem(R.id.menu_settings);
        SettingActivity_joy settings = open(main.get(), SettingActivity_joy.class);
        click(settings.findViewById(R.id.country));
        pick("kingdom", "United Kingdom");
        // Pausing and resuming main makes Hot read the newly stored country and reload. The GB
        // charts arrive with one card fewer.
        main.pause().resume();
        assertEquals(GB, shown(cards(hot, 4)));
    }

    @Test
    public void withoutTheRemoteFlagOnlyTheFixedPlaylistsShowAndOpen() throws Exception {
        // With the remote flag off, no prompt appears and the cards keep their titles but show no
        // entries. A card still opens a fixed playlist by its id, and that playlist's songs load.
        AppPrefs.setBaseFlag1(context, false);
        NewTopFragment_joy hot = openHot(null);
        assertNull(ShadowDialog.getLatestDialog());
        RecyclerView cards = cards(hot, 5);
        assertEquals("Top songs:;Top music videos:;Trending:;Top artists:;", shown(cards));
        click(row(cards, 1));
        TopListActivity_joy videos = open(main.get(), TopListActivity_joy.class);
        assertEquals("PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI", ((PlaylistBean) videos.getIntent().getParcelableExtra("ARG_HOME_PLAYLIST")).getId());
        assertEquals("Meridian Line;Paper Moons;Harbor Lights;", songs(videos));

        // Row 4 holds the grid of 14 fixed playlists. Its fourth entry opens Pop Music, and
        // tapping a song there plays it.
        RecyclerView curated = row(cards, 4).findViewById(R.id.rv_content);
        assertEquals(14, curated.getAdapter().getItemCount());
        click(row(curated, 3));
        TopListActivity_joy pop = open(main.get(), TopListActivity_joy.class);
        assertEquals("Pop Music", ((PlaylistBean) pop.getIntent().getParcelableExtra("ARG_HOME_PLAYLIST")).getTitle());
        assertEquals("Sugar Satellite;Cherry Signal;Paper Moons;", songs(pop));
        click(row((RecyclerView) pop.findViewById(R.id.rv_content), 1));
        assertEquals("jpCherry001", YTService.currentMusic.getVideoId());
    }

    @Test
    public void aChartRowBoundAgainShowsTheDurationAndViewsOfItsNewSong() {
        // One view holder is bound first to a song with no duration or views, then to one with
        // both. The second bind must show the fields that the first may have hidden.
        MusicBean bare = new MusicBean();
        bare.setVideoId("kmLine00001");
        MusicBean full = new MusicBean();
        full.setVideoId("mbPaperM001");
        full.setDuration("02:56");
        full.setViewCount("205M");
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        VideoDetailsAdapter<MusicBean> adapter = new VideoDetailsAdapter<>(themed, Arrays.asList(bare, full), 0, null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(themed), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_duration).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_view_count).getVisibility());
    }

    @Test
    public void topSongsOpenAndOnePlays() throws Exception {
        RecyclerView cards = cards(openHot("us"), 5);
        click(row(cards, 0));
        NewTopListActivity_joy songs = open(main.get(), NewTopListActivity_joy.class);
        assertEquals("Top songs", songs.getSupportActionBar().getTitle());
        RecyclerView list = loaded(songs, 5);
        assertEquals("Paper Moons", title(list, 1));
        click(row(list, 1));
        // Playing from Top songs queues all five rows and makes the tapped one current. The more
        // icon opens a BottomMoreDialog.
        assertEquals(5, PlayQueue.getInstance().size());
        assertEquals("mbPaperM001", YTService.currentMusic.getVideoId());
        click(row(list, 2).findViewById(R.id.iv_more));
        assertTrue(songs.getSupportFragmentManager().findFragmentByTag("dialog") instanceof BottomMoreDialog);
    }

    /** Opens the Hot page's top artists, then the first of them with the charts service at chartsUrl. */
    private NewArtistListActivity_joy openArtist(String chartsUrl) throws Exception {
        RecyclerView cards = cards(openHot("us"), 5);
        click(row(cards, 3));
        NewTopListActivity_joy artists = open(main.get(), NewTopListActivity_joy.class);
        RecyclerView list = loaded(artists, 4);
        assertEquals("Kid Meridian", title(list, 0));
        // Set after the artist list has loaded, so only the artist screen's own load uses this
        // address.
        ApiUrls.CHARTS_URL = chartsUrl;
        click(row(list, 0));
        return open(artists, NewArtistListActivity_joy.class);
    }

    @Test
    public void anArtistShowsItsTracksAndOnePlaysAndAFailureRetries() throws Exception {
        // Nothing is expected to answer on loopback port 1, so the artist's first load fails and
        // shows the error view.
        final NewArtistListActivity_joy artist = openArtist("http://127.0.0.1:1/");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return artist.findViewById(R.id.network_error_ll).getVisibility() == View.VISIBLE;
            }
        });
        // After YouTubeStandIn.start, the retry loads three tracks and hides the error view.
        YouTubeStandIn.start();
        click(artist.findViewById(R.id.btn_retry));
        RecyclerView tracks = loaded(artist, 3);
        assertEquals(View.GONE, artist.findViewById(R.id.network_error_ll).getVisibility());
        assertEquals("Kid Meridian", artist.getSupportActionBar().getTitle());
        assertEquals("Concrete Choir", title(tracks, 1));
        click(row(tracks, 1));
        assertEquals(3, PlayQueue.getInstance().size());
        assertEquals("kmChoir0002", YTService.currentMusic.getVideoId());
    }

    @Test
    public void aSavedArtistIsInMyMusicAndOpensFromThere() throws Exception {
        // The current CHARTS_URL is passed unchanged, so the artist loads normally.
        NewArtistListActivity_joy artist = openArtist(ApiUrls.CHARTS_URL);
        // A saved artist shows in My music's folder list. Tapping it reopens
        // NewArtistListActivity_joy with the artist's id in the "artist" extra.
        shadowOf(artist).clickMenuItem(R.id.menu_save);
        shadowOf(main.get()).clickMenuItem(R.id.menu_my_music);
        MyMusicActivity_joy myMusic = open(main.get(), MyMusicActivity_joy.class);
        RecyclerView folders = myMusic.findViewById(R.id.rv_playlist);
        assertEquals("Kid Meridian", ((TextView) row(folders, 0).findViewById(R.id.tv_name)).getText().toString());
        click(row(folders, 0));
        NewArtistListActivity_joy saved = open(myMusic, NewArtistListActivity_joy.class);
        ArtistBean bean = saved.getIntent().getParcelableExtra("artist");
        assertEquals("/m/0kidmeridian", bean.getId());
        assertEquals("Meridian Line", title(loaded(saved, 3), 0));
    }

    private static void pull(NewTopFragment_joy hot) throws Exception {
        SwipeRefreshLayout swipe = hot.getView().findViewById(R.id.swipe_layout);
        // Reaches the private mListener by reflection and calls it as a swipe would, after turning
        // the spinner on. The field name belongs to SwipeRefreshLayout itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void chartsRefreshAfterTwelveHoursAndOtherwiseShowTheCachedCopy() throws Exception {
        NewTopFragment_joy hot = openHot("us");
        RecyclerView cards = cards(hot, 5);
        // The country changes but the twelve hours have not passed, so a pull shows the cached US
        // charts and stops the spinner.
        AppPrefs.setBaseString5("gb");
        pull(hot);
        assertEquals(US, shown(cards(hot, 5)));
        assertFalse(((SwipeRefreshLayout) hot.getView().findViewById(R.id.swipe_layout)).isRefreshing());
        // Moves the stored timestamp back by 12 * 3600 * 1000 = 43,200,000 ms plus 1000 ms, one
        // second past the limit, so the next pull fetches GB.
        AppPrefs.setBaseTimestamp(context, System.currentTimeMillis() - 12 * 3600 * 1000L - 1000);
        pull(hot);
        assertEquals(GB, shown(cards(hot, 4)));

        // without the service: the cached copy of the stored country, else the fixed playlists
        ApiUrls.CHARTS_URL = "http://127.0.0.1:1/";
        // GB was cached by the refresh above, so it still shows. JP never was cached, so only the
        // fixed playlists' empty cards show.
        assertEquals(GB, shown(cards(openHot("gb"), 4)));
        assertEquals("Top songs:;Top music videos:;Trending:;Top artists:;", shown(cards(openHot("jp"), 5)));
        // a cached copy without top songs is fetched again
        AppPrefs.setBaseString5("gb");
        AppPrefs.setInfo1Value("{\"top_songs_list\":[]}");
        // The cached copy has an empty top_songs_list. The fetch fails against the dead port, so
        // the empty cards show and no GB entry appears.
        assertEquals("Top songs:;Top music videos:;Trending:;Top artists:;", shown(cards(openHot("gb"), 5)));

        // an answer cut off midway counts as none
        final ServerSocket cut = new ServerSocket(0);
        // A one-shot server on a free port. It answers a single connection with a 200 that
        // promises 100 bytes but sends only a few.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket answer = cut.accept()) {
                    answer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"contents\"".getBytes());
                    answer.shutdownOutput();
                    // Reads until the client closes its side, so the socket stays open while the
                    // short answer is parsed.
                    while (answer.getInputStream().read() != -1) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        ApiUrls.CHARTS_URL = "http://127.0.0.1:" + cut.getLocalPort() + "/";
        // JP has no cached copy, so the cut-off answer leaves only the fixed playlists' empty
        // cards.
        assertEquals("Top songs:;Top music videos:;Trending:;Top artists:;", shown(cards(openHot("jp"), 5)));
    }
}
