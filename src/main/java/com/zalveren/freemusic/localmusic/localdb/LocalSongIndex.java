/*
 * Keeps one process-wide in-memory index of local songs, plus groupings of them by parent folder
 * name and by artist, with a SongItem summary for each group. The fields are public and the
 * setters swap whole references, so any holder of the instance can replace them. removeSong is the
 * only method here that recomputes the groupings, and it rebuilds all four from the songs list,
 * then posts SongEvent(null) on the default EventBus.
 */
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
     * Created lazily by getInstance on first use and then shared by every caller.
     */
    private static LocalSongIndex instance;
    // 本地部分列表、专辑列表、歌手列表
    public List<Song> songs = new ArrayList<>();
    public List<SongItem> folderItems = new ArrayList<>();
    public List<SongItem> artistItems = new ArrayList<>();
    public Map<String, ArrayList<Song>> folderMap = new HashMap<>();
    public Map<String, ArrayList<Song>> artistMap = new HashMap<>();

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
        int removeIndex = -1;
        // loop through the songs
        for (int i = 0; i < songs.size(); i++) {
            // song.getFilePath() must be non-null or this throws.
            if (song.getFilePath().equals(songs.get(i).getFilePath())) {
                removeIndex = i;
                break;
            }
        }

        // songs is edited in place, so a list handed in through setSongs is changed for its caller
        // as well.
        if (removeIndex >= 0)
            songs.remove(removeIndex);
        // The old item lists are cleared in place and then replaced below, so anyone still holding
        // a list from getFolderItems or getArtistItems sees it empty after a removal.
        folderItems.clear();
        artistItems.clear();
        folderMap.clear();
        artistMap.clear();
        // Every remaining song is regrouped from scratch, so a group emptied by the removal does
        // not reappear.
        for (int i = 0; i < songs.size(); i++) {
            Song indexedSong = songs.get(i);
            // Folder groups are keyed by the parent directory name of getFilePath(), e.g.
            // "/music/rock/a.mp3" groups under "rock".
            ArrayList<Song> songList = folderMap.get(getParentFolderName(indexedSong.getFilePath()));
            if (songList == null)
                songList = new ArrayList<Song>();

            songList.add(indexedSong);
            folderMap.put(getParentFolderName(indexedSong.getFilePath()), songList);
            // Artist groups are keyed by getArtist(); HashMap accepts a null key, so songs without
            // an artist share one group.
            songList = artistMap.get(indexedSong.getArtist());
            if (songList == null)
                songList = new ArrayList<Song>();

            songList.add(indexedSong);
            artistMap.put(indexedSong.getArtist(), songList);
        }
        folderItems = new ArrayList<>();
        artistItems = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Song>> entry : folderMap.entrySet()) {
            SongItem folderItem = new SongItem();
            folderItem.setTitle(entry.getKey());
            // For example, a folder group holding 3 songs gets the description "3 songs".
            folderItem.setDescription(entry.getValue().size() + " songs");
            folderItems.add(folderItem);
        }
        for (Map.Entry<String, ArrayList<Song>> entry : artistMap.entrySet()) {
            SongItem artistItem = new SongItem();
            artistItem.setTitle(entry.getKey());
            artistItem.setDescription(entry.getValue().size() + " songs");
            artistItems.add(artistItem);
        }
        // Only folder items are sorted by title; artist items stay in HashMap order. A null title
        // would throw here.
        Collections.sort(this.folderItems, new Comparator<SongItem>() {

            @Override
            public int compare(SongItem o1, SongItem o2) {
                return o1.getTitle().compareTo(o2.getTitle());
            }

        });

        // 在此触发更新事件
        EventBus.getDefault().post(new SongEvent(null));
    }

    private static String getParentFolderName(String path) {
        // A path with no directory part, such as "a.mp3", has no parent file, so getParentFile()
        // returns null and this throws.
        return new File(path).getParentFile().getName();
    }
    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public List<SongItem> getFolderItems() {
        return folderItems;
    }

    public void setFolderItems(List<SongItem> folderItems) {
        this.folderItems = folderItems;
    }

    public List<SongItem> getArtistItems() {
        return artistItems;
    }

    public void setArtistItems(List<SongItem> artistItems) {
        this.artistItems = artistItems;
    }

    public Map<String, ArrayList<Song>> getFolderMap() {
        return folderMap;
    }

    public void setFolderMap(Map<String, ArrayList<Song>> folderMap) {
        this.folderMap = folderMap;
    }

    public Map<String, ArrayList<Song>> getArtistMap() {
        return artistMap;
    }

    public void setArtistMap(Map<String, ArrayList<Song>> artistMap) {
        this.artistMap = artistMap;
    }

}
