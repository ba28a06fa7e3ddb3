/*
 * Robolectric tests drive the search screen against the server that YouTubeStandIn.start() serves,
 * which is started before each test. They cover typed suggestions, clearing the field and going
 * back, and results split over music, playlist and channel tabs, each paged to its end. They also
 * cover opening a found playlist, channel or song, the search history tags and records, and empty
 * or failing queries. The helpers wait on conditions with HomeTest.idleUntil instead of fixed
 * delays. Each result list ends with a load-state row, which title helpers leave out. The
 * PlayQueue singleton is cleared after each test so a queued song does not carry over.
 */
package com.zalveren.freemusic.fragment_joy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.youtube.standin.YouTubeStandIn;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.ChannelActivity_joy;
import com.zalveren.freemusic.activity_joy.SearchActivity_joy;
import com.zalveren.freemusic.activity_joy.TopListActivity_joy;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.main_joy.MainActivity;
import com.zalveren.freemusic.module.MusicBean;
import com.zalveren.freemusic.module.PlaylistBean;
import com.zalveren.freemusic.player.PlayQueue;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static com.zalveren.freemusic.fragment_joy.MyMusicTest.click;
import static com.zalveren.freemusic.fragment_joy.MyMusicTest.row;
import static com.zalveren.freemusic.home_joy.HomeTest.idleUntil;
import static com.zalveren.freemusic.home_joy.HomeTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * These are indexes into searchResultFragment.fragments, whose order is music, playlist,
     * channel.
     */
    private static final int MUSIC = 0, PLAYLIST = 1, CHANNEL = 2;

    private SearchActivity_joy search;

    @Before
    public void setUp() {
        YouTubeStandIn.start();
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        search = Robolectric.buildActivity(SearchActivity_joy.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // PlayQueue is a process-wide singleton, so songs queued by one test would otherwise still
        // be there in the next.
        PlayQueue.getInstance().clear();
    }

    private AutoCompleteTextView edit() {
        return search.findViewById(R.id.search_edit);
    }

    private SearchFragment2_joy bar() {
        return (SearchFragment2_joy) search.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * This fires the same editor action a keyboard search key sends. It then waits until the
     * result fragments exist and the last tab, channels, has a view, so tab(...).getView() is
     * usable for every index.
     */
    private void search(String query) throws Exception {
        edit().setText(query);
        edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // fragments stays null until the first search has built the result pages.
                return bar().searchResultFragment.fragments != null && tab(CHANNEL).getView() != null;
            }
        });
    }

    private Fragment tab(int index) {
        return bar().searchResultFragment.fragments.get(index);
    }

    private RecyclerView list(int index) throws Exception {
        return list(tab(index));
    }

    /** A page's list, once its first page is in. */
    private static RecyclerView list(Fragment page) throws Exception {
        final RecyclerView list = page.getView().findViewById(R.id.rv_content);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    /** Takes the page's view down and makes it again, as a pager does with a page it let go. */
    private static void remake(Fragment page) {
        // Both commits run at once via commitNow. Detaching destroys the page's view and attaching
        // creates it again, so the list is rebuilt from whatever state the page kept.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
    }

    private static View footer(RecyclerView list) {
        // The load-state row is always the last adapter position.
        return row(list, list.getAdapter().getItemCount() - 1);
    }

    /** Scrolls the list until its load-state row says there is no more, and gives its titles. */
    private static String toEnd(final RecyclerView list) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls far past the bottom, so every round triggers the next page
                // load until the row shows rl_no_result.
                list.scrollBy(0, 100000);
                return footer(list).findViewById(R.id.rl_no_result).getVisibility() == View.VISIBLE;
            }
        });
        return titles(list);
    }

    /** The titles of the rows above the load-state row. */
    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        // The loop stops one short of the item count so the load-state row is not read as a title.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            titles.append(((TextView) row(list, i).findViewById(R.id.title_tv)).getText()).append(';');
        }
        return titles.toString();
    }

    private static String firstTitles(RecyclerView list) {
        // The pattern keeps the first three ';'-ended titles: "A;B;C;D;" becomes "A;B;C;". With
        // fewer than three it does not match, and the text comes back whole.
        return titles(list).replaceAll("^((?:[^;]*;){3}).*", "$1");
    }

    private String tags() {
        // The history tags sit in the flow layout of row 0 of the main search fragment's list.
        ViewGroup tags = row((RecyclerView) bar().searchMainFragment.getView().findViewById(R.id.rv_content), 0).findViewById(R.id.flow_layout);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            text.append(((TextView) tags.getChildAt(i)).getText()).append(';');
        }
        return text.toString();
    }

    private void clearField() {
        click(search.findViewById(R.id.search_clean));
    }

    @Test
    public void typingShowsSuggestionsAndTheBarClearsAndGoesBack() throws Exception {
        // "iron tide" and "electronic dance music" are expected, so suggestions for "ro" include
        // entries where the letters appear inside a word.
        final AutoCompleteTextView edit = edit();
        edit.requestFocus();
        edit.setText("ro");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.getAdapter().getCount() > 0;
            }
        });
        StringBuilder suggestions = new StringBuilder();
        for (int i = 0; i < edit.getAdapter().getCount(); i++) {
            suggestions.append(edit.getAdapter().getItem(i)).append(';');
        }
        assertEquals("rock classics;rock ballads;rock vault;iron tide;electronic dance music;", suggestions.toString());
        // The clear button shows once the field has text, and after clearing it becomes INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_clean).getVisibility());

        clearField();
        assertEquals("", edit.getText().toString());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_clean).getVisibility());
        click(search.findViewById(R.id.iv_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void twoWordsFindTheirOwnSongsAndPlaylists() throws Exception {
        search("rock");
        assertEquals("Harbor Lights;Saltwater Engine;Iron Tide;", firstTitles(list(MUSIC)));
        assertEquals("Rock Classics;Rock Ballads;Stone Harbor Live Sessions;", firstTitles(list(PLAYLIST)));
        search("pop");
        assertEquals("Paper Moons;Sugar Satellite;Golden Hour Call;", firstTitles(list(MUSIC)));
        assertEquals("Pop Hits;Summer Pop;Mila Brightwater Complete;", firstTitles(list(PLAYLIST)));
        // "pop & rock" is expected to give exactly the same first results as "rock" in both tabs.
        search("pop & rock");
        assertEquals("Harbor Lights;Saltwater Engine;Iron Tide;", firstTitles(list(MUSIC)));
        assertEquals("Rock Classics;Rock Ballads;Stone Harbor Live Sessions;", firstTitles(list(PLAYLIST)));
    }

    @Test
    public void listsPageToTheirEndWithNoPageTwiceAndAPlaylistOpens() throws Exception {
        search("rock");
        RecyclerView playlists = list(PLAYLIST);
        // Paging the playlist tab to its end yields four playlists. After the page is rebuilt, the
        // same four come back with none repeated.
        assertEquals("Rock Classics;Rock Ballads;Stone Harbor Live Sessions;Velvet Static Essentials;", toEnd(playlists));
        remake(tab(PLAYLIST));
        playlists = list(PLAYLIST);
        assertEquals("Rock Classics;Rock Ballads;Stone Harbor Live Sessions;Velvet Static Essentials;", toEnd(playlists));
        // The music tab pages on its own, giving nine songs in all.
        assertEquals("Harbor Lights;Saltwater Engine;Iron Tide;Static Hearts;Velvet Thunder;Midnight Amplifier;"
                + "Loud Little Town;Basement Stars;Fuzz Pedal Summer;", toEnd(list(MUSIC)));

        click(row(playlists, 1));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(TopListActivity_joy.class.getName(), open.getComponent().getClassName());
        // A playlist found by search reaches TopListActivity_joy under "ARG_HOME_PLAYLIST" with
        // type "search".
        PlaylistBean ballads = open.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("PLrockBallads", ballads.getId());
        assertEquals("search", ballads.getType());

        // the last page holds playlists too: once it is in, no page is asked for again
        search("hits ballads essentials complete");
        playlists = list(PLAYLIST);
        String all = "Rock Ballads;Velvet Static Essentials;Pop Hits;Mila Brightwater Complete;";
        assertEquals(all, toEnd(playlists));
        // After the end is reached, one more scroll plus a real 200 ms pause and an idle gives any
        // stray request time to land. The titles must still be unchanged.
        playlists.scrollBy(0, 100000);
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(all, titles(playlists));
    }

    @Test
    public void aFoundSongPlaysAndItsMoreOpensTheSongSheet() throws Exception {
        search("pop");
        RecyclerView songs = list(MUSIC);
        // Tapping position 1 plays that song and queues every loaded song from row 0 on. The queue
        // size equals the item count minus the load-state row, and YTService is started.
        click(row(songs, 1));
        MusicBean sugar = YTService.currentMusic;
        assertEquals("mbSugarS002", sugar.getVideoId());
        assertEquals("Mila Brightwater", sugar.getChannelTitle());
        assertEquals("mbPaperM001", PlayQueue.getInstance().getItem(0).getVideoId());
        assertEquals(songs.getAdapter().getItemCount() - 1, PlayQueue.getInstance().size());
        assertEquals(YTService.class.getName(), shadowOf(search).getNextStartedService().getComponent().getClassName());

        // The more button opens a DialogFragment tagged "dialog" in the music tab's child fragment
        // manager.
        click(row(songs, 2).findViewById(R.id.more_iv));
        DialogFragment more = (DialogFragment) tab(MUSIC).getChildFragmentManager().findFragmentByTag("dialog");
        assertTrue(more.getDialog().isShowing());
        // The heart on row 0 marks the first queued song, "mbPaperM001", as a favorite.
        click(row(songs, 0).findViewById(R.id.love_cb));
        assertTrue(FolderRepository.isFavorite(PlayQueue.getInstance().getItem(0)));
    }

    @Test
    public void aFoundChannelOpensWithItsPlaylistsAndOneOpensThePlaylistScreen() throws Exception {
        search("rock");
        RecyclerView channels = list(CHANNEL);
        assertEquals("Stone Harbor;The Velvet Static;Garage Nights;Rock Vault;", toEnd(channels));
        remake(tab(CHANNEL));
        channels = list(CHANNEL);
        assertEquals("Stone Harbor;The Velvet Static;Garage Nights;Rock Vault;", toEnd(channels));

        // Position 3 is "Rock Vault". Its ChannelActivity_joy takes the channel name as the title
        // and lists two playlists, the same two again after the page is rebuilt.
        click(row(channels, 3));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ChannelActivity_joy.class.getName(), open.getComponent().getClassName());
        ChannelActivity_joy channel = Robolectric.buildActivity(ChannelActivity_joy.class, open).setup().get();
        assertEquals("Rock Vault", channel.getSupportActionBar().getTitle());
        Fragment page = channel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("Rock Classics;Rock Ballads;", toEnd(list(page)));
        remake(page);
        RecyclerView playlists = list(page);
        assertEquals("Rock Classics;Rock Ballads;", toEnd(playlists));
        // Each playlist row on a channel page shows that channel's name.
        assertEquals("Rock Vault", ((TextView) row(playlists, 0).findViewById(R.id.channel_tv)).getText().toString());

        click(row(playlists, 0));
        Intent playlist = shadowOf(channel).getNextStartedActivity();
        assertEquals(TopListActivity_joy.class.getName(), playlist.getComponent().getClassName());
        PlaylistBean classics = playlist.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("PLrockClassics", classics.getId());
        assertEquals("Rock Classics", classics.getTitle());
    }

    @Test
    public void historyKeepsEachQueryOnceNewestFirstATagSearchesAgainAndRecordsGo() throws Exception {
        // "rock" is searched twice, yet the tags read "rock;pop;", so a repeated query is kept
        // once and moved to the front.
        for (String query : new String[]{"rock", "pop", "rock"}) {
            search(query);
            clearField();
        }
        assertEquals("rock;pop;", tags());
        RecyclerView records = bar().searchMainFragment.getView().findViewById(R.id.rv_content);
        // Position 2 is the second record, "pop", because "rock" is newer.
        assertEquals("pop", ((TextView) row(records, 2).findViewById(R.id.tv_title)).getText().toString());

        // Tapping the tag at index 1 ("pop") puts it in the field, runs the search, and moves
        // "pop" to the front.
        click(((ViewGroup) row(records, 0).findViewById(R.id.flow_layout)).getChildAt(1));
        assertEquals("pop", edit().getText().toString());
        assertEquals("Paper Moons;Sugar Satellite;Golden Hour Call;", firstTitles(list(MUSIC)));
        clearField();
        assertEquals("pop;rock;", tags());

        records = bar().searchMainFragment.getView().findViewById(R.id.rv_content);
        // Position 2 now holds "rock", so deleting it leaves only "pop", both in the tags and in
        // the repository.
        click(row(records, 2).findViewById(R.id.btn_delete));
        assertEquals("pop;", tags());
        assertEquals(1, FolderRepository.getSearchRecords().size());
        // The clear button in row 0 removes every record and hides the history block.
        click(row(records, 0).findViewById(R.id.history_clear));
        assertEquals(View.GONE, row(records, 0).findViewById(R.id.history_rl).getVisibility());
        assertEquals(0, FolderRepository.getSearchRecords().size());
    }

    @Test
    public void anEmptyQueryFindsNothingAndAFailedPageShowsItsRowThatRetries() throws Exception {
        // the server answering with an error status ends the spinner too
        ApiUrls.YOUTUBE_URL = YouTubeStandIn.start() + "gone/";
        // The failing address must still end the loading spinner in the music and playlist tabs.
        // Otherwise the waits below never finish.
        search("rock");
        for (final int tab : new int[]{MUSIC, PLAYLIST}) {
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return tab(tab).getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE;
                }
            });
        }
        // Calling start() again is what lets the later searches in this test get results, after
        // YOUTUBE_URL was pointed at "gone/".
        YouTubeStandIn.start();
        // An empty query leaves each list holding only its load-state row, which shows
        // rl_no_result.
        search("");
        for (int tab : new int[]{MUSIC, PLAYLIST}) {
            RecyclerView list = list(tab);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, footer(list).findViewById(R.id.rl_no_result).getVisibility());
        }

        search("rock pop");
        // two pages fill the screen; the page a scroll then asks for finds no server
        final RecyclerView playlists = list(PLAYLIST);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for six playlists, two pages, so that the next scroll asks for
                // the third page.
                return playlists.getAdapter().getItemCount() - 1 == 6;
            }
        });
        // Port 0 binds a free port, and closing it right away leaves an address where nothing
        // listens, so the next page request cannot connect.
        ServerSocket closed = new ServerSocket(0);
        ApiUrls.YOUTUBE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                playlists.scrollBy(0, 100000);
                return footer(playlists).findViewById(R.id.rl_failed).getVisibility() == View.VISIBLE;
            }
        });
        // The failure also shows the network_failed snackbar, and the six playlists already loaded
        // stay in place.
        assertEquals(search.getString(R.string.network_failed),
                ((TextView) search.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(6, playlists.getAdapter().getItemCount() - 1);

        YouTubeStandIn.start();
        // With the server back, tapping the failed row retries that page. Paging then runs to
        // eight playlists in order, with none repeated.
        click(footer(playlists).findViewById(R.id.rl_failed));
        assertEquals("Rock Classics;Rock Ballads;Stone Harbor Live Sessions;Velvet Static Essentials;Pop Hits;Summer Pop;"
                + "Mila Brightwater Complete;Pop Music;", toEnd(playlists));
    }
}
