/*
 * Robolectric tests of the local-music song lists. Each test starts from the main screen after a
 * scan of the fixture library of Alpha, Beta and Gamma, and works the Song, Folders, Artists and
 * Playlist tabs through the fixture's row helpers. Afterwards it checks the shared PlaylistManager
 * singleton, LocalSongIndex and LocalMusicRepository. Some effects, such as file deletion and
 * playlist creation, land later, so the tests poll with waitFor or idle the looper before reading
 * them.
 */
package com.zalveren.freemusic.localmusic.local;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.localmusic.LocalMusicFixture;
import com.zalveren.freemusic.localmusic.localdb.LocalFolder;
import com.zalveren.freemusic.localmusic.localdb.LocalMusicRepository;
import com.zalveren.freemusic.localmusic.localdb.LocalSongIndex;
import com.zalveren.freemusic.localmusic.main.LocalMainActivity;
import com.zalveren.freemusic.localmusic.playing.LocalPlayingActivity;
import com.zalveren.freemusic.localmusic.playing.PlaylistManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.zalveren.freemusic.localmusic.LocalMusicFixture.idle;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.pickFromMore;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.rows;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.tab;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.tapRow;
import static com.zalveren.freemusic.localmusic.LocalMusicFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    /**
     * Main screen after the scan, rebuilt by setUp for each test.
     */
    private LocalMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // install runs before openScanned, so each test opens the activity on a freshly installed
        // fixture.
        LocalMusicFixture.install();
        activity = LocalMusicFixture.openScanned();
    }

    /**
     * Maps songs to their titles in list order, so queue order can be compared with a plain list
     * of strings; an empty list gives an empty list.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new java.util.ArrayList<>();
        for (Song song : songs) titles.add(song.getTitle());
        return titles;
    }

    @Test
    public void tapPlaysTheListFromThatSong() {
        // Tapping a row plays the whole list from that row. The queue keeps all three songs in
        // list order, and the current song is the tapped one, not the first.
        tapRow(tab(activity, "Song"), "Beta");

        assertEquals("Beta", PlaylistManager.getInstance().getCurrentSong().getTitle());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(PlaylistManager.getInstance().getSongs()));
        // The tap also starts the player screen, read back from the activity Robolectric recorded.
        assertEquals(LocalPlayingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteConfirmedRemovesTheFileTheIndexAndCachedRowsFromEveryTab() throws Exception {
        // Beta, at index 1 of the index order Alpha, Beta, Gamma, is first put into a user folder,
        // so the delete must also clear that folder entry.
        LocalFolder folder = new LocalFolder();
        folder.setFolderName("Kept");
        LocalMusicRepository.addFolder(folder);
        LocalMusicRepository.addSongToFolder(folder, LocalSongIndex.getInstance().getSongs().get(1));

        // Opens Beta's more menu and picks delete; nothing is removed until the confirm dialog's
        // positive button is clicked.
        pickFromMore(tab(activity, "Song"), "Beta", R.id.delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion completes asynchronously, so poll until both the file on disk and the
        // folder entry are gone before reading the tabs.
        waitFor(() -> !LocalMusicFixture.file("Beta").exists() && LocalMusicRepository.getSongsInFolder(folder).isEmpty());

        // Remaining rows are renumbered: Gamma moves from 3 to 2.
        assertEquals(Arrays.asList("1|Alpha|Ann", "2|Gamma|Bob"), rows(tab(activity, "Song")));
        // Folders are recounted: Rock drops from 2 songs to 1.
        assertEquals(Arrays.asList("1|Pop|1 songs", "2|Rock|1 songs"), rows(tab(activity, "Folders")));
        // Artist order is not asserted after the delete, so each artist may sit at row 1 or 2; Bob
        // drops from 2 songs to 1.
        List<String> artists = rows(tab(activity, "Artists"));
        assertTrue(artists.contains("1|Ann|1 songs") || artists.contains("2|Ann|1 songs"));
        assertTrue(artists.contains("1|Bob|1 songs") || artists.contains("2|Bob|1 songs"));
        // No cached row of any tab still shows Beta.
        assertFalse(LocalMusicFixture.rowsHold("Beta"));
    }

    @Test
    public void folderAndArtistRowsOpenTheirSongsToPlayOrDelete() throws Exception {
        // Tapping a folder row only records the intent, so it is replayed into a freshly built
        // SubSongsActivity.
        tapRow(tab(activity, "Folders"), "Rock");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SubSongsActivity rock = Robolectric.buildActivity(SubSongsActivity.class, intent).setup().get();
        // Lets the sub-list load before it is read.
        idle(100);
        RecyclerView list = rock.findViewById(R.id.recyclerview);
        assertEquals("Rock", rock.getSupportActionBar().getTitle());
        // Rock holds Alpha and Beta, numbered from 1 within the folder.
        assertEquals(Arrays.asList("1|Alpha|Ann", "2|Beta|Bob"), rows(list));

        // Playing from the sub-list queues only that folder's songs, not the whole library.
        tapRow(list, "Beta");
        assertEquals("Beta", PlaylistManager.getInstance().getCurrentSong().getTitle());
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(PlaylistManager.getInstance().getSongs()));

        // Deleting from the sub-list drops the row once the looper has idled; the file and the
        // index entry go later.
        pickFromMore(list, "Alpha", R.id.delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Collections.singletonList("1|Beta|Bob"), rows(list));
        waitFor(() -> !LocalMusicFixture.file("Alpha").exists());
        // Only Beta and Gamma remain in the index.
        assertEquals(Arrays.asList("Beta", "Gamma"), titles(LocalSongIndex.getInstance().getSongs()));

        // The artist tab opens the same screen filtered by artist: Bob still has Beta and Gamma
        // after Alpha's deletion.
        tapRow(tab(activity, "Artists"), "Bob");
        SubSongsActivity bob = Robolectric.buildActivity(SubSongsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals(Arrays.asList("1|Beta|Bob", "2|Gamma|Bob"), rows((RecyclerView) bob.findViewById(R.id.recyclerview)));
    }

    @Test
    public void playlistIsMadeFilledOpenedAndDeleted() throws Exception {
        // A name unique to this run, so find and the final folder check match only the playlist
        // made here.
        String name = "Mix " + System.nanoTime();
        RecyclerView playlists = tab(activity, "Playlist");
        // The create button opens a dialog with a name field. Its own create button saves the
        // playlist, which appears in the tab asynchronously.
        activity.findViewById(R.id.rl_create_folder).performClick();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.et_name)).setText(name);
        create.findViewById(R.id.create).performClick();
        waitFor(() -> LocalMusicFixture.find(playlists, name) != null);

        // Adds Alpha, then Gamma, through each song's more menu. The add dialog is a fragment
        // tagged add whose list holds the playlists; tapping the new name adds the song.
        for (String title : new String[]{"Alpha", "Gamma"}) {
            pickFromMore(tab(activity, "Song"), title, R.id.add_to_playlist);
            idle(100);
            DialogFragment add = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add");
            tapRow(add.getDialog().findViewById(R.id.rv_playlist), name);
            idle(100);
        }

        // Opening the playlist replays the recorded intent into LocalSubPlaylistAct, whose rows
        // load asynchronously.
        tapRow(tab(activity, "Playlist"), name);
        LocalSubPlaylistAct opened = Robolectric.buildActivity(LocalSubPlaylistAct.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView songs = opened.findViewById(R.id.recyclerview);
        waitFor(() -> rows(songs).size() == 2);
        // Songs keep the order in which they were added.
        assertEquals(Arrays.asList("1|Alpha|Ann", "2|Gamma|Bob"), rows(songs));

        // Removing Alpha from the playlist drops its row; Gamma can still be played from the list.
        pickFromMore(songs, "Alpha", R.id.delete_from_playlist);
        idle(100);
        assertEquals(Collections.singletonList("1|Gamma|Bob"), rows(songs));
        tapRow(songs, "Gamma");
        assertEquals("Gamma", PlaylistManager.getInstance().getCurrentSong().getTitle());

        // Deleting the playlist from the tab removes its row; the loop then checks that no
        // repository folder keeps the name.
        pickFromMore(tab(activity, "Playlist"), name, R.id.delete_playlist);
        waitFor(() -> LocalMusicFixture.find(tab(activity, "Playlist"), name) == null);
        for (LocalFolder folder : LocalMusicRepository.getAllFolders()) {
            assertFalse(name.equals(folder.getFolderName()));
        }
    }
}
