/*
 * Holds the app-wide playlist as a singleton created on the first getInstance call: the song list,
 * the current song, the play mode, the last known playback position and the player's audio session
 * id. The playing service reads the current song, moves through the list with nextSong and
 * previousSong, and writes back position and session id for other screens to read. Mode 2 shuffles
 * the list in place when the mode is set or the songs are replaced, and mode 3 keeps returning the
 * current song.
 */
package com.zalveren.freemusic.localmusic.playing;

import com.zalveren.freemusic.localmusic.local.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistManager {

    private static PlaylistManager instance;
    private ArrayList<Song> songs;

    private int currentPosition = 0;

    private Song currentSong;

    private int sessionIndex = 0;
    private int audioSessionId = 0;
    private int playMode;

    private PlaylistManager() {
        songs = new ArrayList<>();
    }

    /**
     * Switching to mode 2 shuffles the current list. Switching to another mode does not restore
     * the original order.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;

        if (playMode == 2)
            Collections.shuffle(songs);
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Throws if no current song has been set.
     */
    public int getCurrentDurationMs() {
        return currentSong.durationMs;
    }

    public static PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    /**
     * Returns the live list, so changes a caller makes alter the playlist itself.
     */
    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void clearSongs() {
        songs.clear();
    }

    /**
     * Copies the elements into the manager's own list, so later changes to the caller's list have
     * no effect. The current song is kept even if it is not in the new list.
     */
    public void setSongs(List<Song> songs) {
        this.songs.clear();
        this.songs.addAll(songs);
        if (playMode == 2)
            Collections.shuffle(this.songs);
    }

    public Song getCurrentSong() {

        return currentSong;
    }

    public Song nextSong() {

        if (playMode == 3) {
            return currentSong;
        } else {
            if (songs.size() == 0) {
                return null;
            }

            // indexOf uses equals. A current song that is missing or null gives -1, so play starts
            // at index 0. With 3 songs and the current one at index 2, the index becomes 3, which
            // wraps to 0.
            int index = songs.indexOf(currentSong) + 1;
            if (index >= songs.size()) index = 0;
            currentSong = songs.get(index);
            return currentSong;
        }
    }

    public Song previousSong() {

        if (playMode == 3) {
            return currentSong;
        } else {
            // Stops at the first song instead of wrapping; an empty list gives null, as in nextSong.
            if (songs.size() == 0) {
                return null;
            }
            // From index 0 this gives -1, which is clamped to 0. A missing current song gives -2,
            // which also becomes 0.
            int index = songs.indexOf(currentSong) - 1;
            if (index < 0) index = 0;
            currentSong = songs.get(index);
            return currentSong;
        }
    }

    public void setCurrentSong(Song currentSong) {
        this.currentSong = currentSong;
    }

    /**
     * If the current song is removed, the next nextSong call starts again at index 0.
     */
    public void removeSong(Song song) {
        songs.remove(song);
    }
}
