package com.zalveren.freemusic.localmusic.localdb;

import com.zalveren.freemusic.localmusic.local.Song;
import com.zalveren.freemusic.localmusic.local.SongItem;
import com.zalveren.freemusic.localmusic.playing.event.SongEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:
 *    本地音乐列表的管理类
 */
public class LocalSongIndex {

    /**
     * Lazily created, unsynchronized singleton; getInstance is not safe to call from several
     * threads at once.
     */
    private static LocalSongIndex instance;
    // 本地部分列表、专辑列表、歌手列表
    public List<Song> songs = new ArrayList();
    public List<SongItem> albumItems = new ArrayList();
    public List<SongItem> artistItems = new ArrayList();
    public Map<String, ArrayList<Song>> albumMap = new HashMap();
    public Map<String, ArrayList<Song>> artistMap = new HashMap();

    private LocalSongIndex() {

    }

    public static LocalSongIndex getInstance() {
        // 单例模式
        if(instance == null)
            instance = new LocalSongIndex();
        return instance;
    }

    // 从列表中删除一项
    public void removeSong(Song song) {
        // Only the first song whose getFilePath() matches is removed; -1 means no match and the list
        // is left unchanged.
        int songToRemove = -1;
        // loop through the songs
        for (int i = 0; i < songs.size(); i++) {
            // song.getFilePath() must be non-null or this throws.
            if (song.getFilePath().equals(songs.get(i).getFilePath())) {
                songToRemove = i;
                break;
            }
        }

        if (songToRemove >= 0)
            songs.remove(songToRemove);
        // All derived lists and maps are rebuilt from songs after removal rather than patched.
        albumItems.clear();
        artistItems.clear();
        albumMap.clear();
        artistMap.clear();
        for (int i = 0; i < songs.size(); i++) {
            Song song2 = songs.get(i);
            // Album groups are keyed by the parent directory name of getFilePath(), e.g.
            // "/music/rock/a.mp3" groups under "rock".
            ArrayList<Song> songList = albumMap.get(getParentFolderName(song2.getFilePath()));
            if (songList == null)
                songList = new ArrayList<Song>();

            songList.add(song2);
            albumMap.put(getParentFolderName(song2.getFilePath()), songList);
            // Artist groups key on getArtist(); a null artist becomes a single null key in the
            // HashMap.
            songList = artistMap.get(song2.getArtist());
            if (songList == null)
                songList = new ArrayList<Song>();

            songList.add(song2);
            artistMap.put(song2.getArtist(), songList);
        }
        // New list objects replace the cleared ones, so callers holding the old references keep
        // stale empty lists.
        albumItems = new ArrayList();
        artistItems = new ArrayList();
        for (Map.Entry<String, ArrayList<Song>> entry : albumMap.entrySet()) {
            SongItem albumItem = new SongItem();
            albumItem.setTitle(entry.getKey());
            // Description reads like "3 songs", even for one song.
            albumItem.setDescription(entry.getValue().size() + " songs");
            albumItems.add(albumItem);
        }
        for (Map.Entry<String, ArrayList<Song>> entry : artistMap.entrySet()) {
            SongItem albumItem = new SongItem();
            albumItem.setTitle(entry.getKey());
            albumItem.setDescription(entry.getValue().size() + " songs");
            artistItems.add(albumItem);
        }
        // Only album items are sorted by title; artist items stay in HashMap order. A null title
        // would throw here.
        Collections.sort(this.albumItems, new Comparator<SongItem>() {

            @Override
            public int compare(SongItem o1, SongItem o2) {
                return o1.getTitle().compareTo(o2.getTitle());
            }

        });

        // 在此触发更新事件
        EventBus.getDefault().post(new SongEvent(null));
    }

    private static String getParentFolderName(String strName) {
        // Throws if the path has no parent directory.
        return new File(strName).getParentFile().getName();
    }
    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        // Stores the caller's list itself; later removeSong calls modify that list.
        this.songs = songs;
    }

    public List<SongItem> getAlbumItems() {
        return albumItems;
    }

    public void setAlbumItems(List<SongItem> albumItems) {
        this.albumItems = albumItems;
    }

    public List<SongItem> getArtistItems() {
        return artistItems;
    }

    public void setArtistItems(List<SongItem> artistItems) {
        this.artistItems = artistItems;
    }

    public Map<String, ArrayList<Song>> getAlbumMap() {
        return albumMap;
    }

    public void setAlbumMap(Map<String, ArrayList<Song>> albumMap) {
        this.albumMap = albumMap;
    }

    public Map<String, ArrayList<Song>> getArtistMap() {
        return artistMap;
    }

    public void setArtistMap(Map<String, ArrayList<Song>> artistMap) {
        this.artistMap = artistMap;
    }

}
