/*
 * Checks the next and previous rules of the PlaylistManager singleton on a three-song list a, b, c
 * that starts from a.
 */
package com.zalveren.freemusic.localmusic.playing;

import com.zalveren.freemusic.localmusic.local.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The play-mode rules: 1 the list in order, 3 one song again (shuffle is in LocalPlayerTest). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {

    /**
     * The shared singleton; setUp resets its mode, list and current song before each test.
     */
    private final PlaylistManager manager = PlaylistManager.getInstance();
    private final List<Song> songs = new ArrayList<>();

    @Before
    public void setUp() {
        for (String title : new String[]{"a", "b", "c"}) {
            Song song = new Song();
            song.setTitle(title);
            songs.add(song);
        }
        manager.setPlayMode(1);
        manager.setSongs(songs);
        manager.setCurrentSong(songs.get(0));
    }

    @Test
    public void listWrapsAtTheEndPreviousStopsAtTheStartRepeatOneStays() {
        assertSame(songs.get(1), manager.nextSong());
        assertSame(songs.get(2), manager.nextSong());
        // In mode 1, next wraps from c back to a, but previous at a stays at a.
        assertSame(songs.get(0), manager.nextSong());
        assertSame(songs.get(0), manager.previousSong());
        manager.setPlayMode(3);
        manager.setCurrentSong(songs.get(1));
        assertSame(songs.get(1), manager.previousSong());
        // In mode 3, next still returns the current song after the list is cleared. In mode 1, an
        // empty list gives null both ways.
        manager.clearSongs();
        assertSame(songs.get(1), manager.nextSong());
        manager.setPlayMode(1);
        assertNull(manager.nextSong());
        assertNull(manager.previousSong());
    }
}
