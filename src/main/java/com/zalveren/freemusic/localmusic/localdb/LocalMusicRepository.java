/*
 * Persists user-added local folders and the per-folder song rows cached in LOCAL_SONG_CACHE, all
 * through the DAO session from AppContext.getDaoSession(). Folder rows and song rows are linked
 * only by FOLDER_ID, so removing a folder first clears its song rows. Inside a folder a song is
 * identified by its songId for adding and removing, but by its file path when purged from every
 * folder; reads turn cached rows back into Song objects.
 */
package com.zalveren.freemusic.localmusic.localdb;

import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.localmusic.local.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 *     本地文件夹表与歌曲缓存表的操作
 */
public class LocalMusicRepository {

    /**
     * Inserts the folder and hands back the same instance that was passed in, so callers can keep
     * using it after the insert.
     */
    public static LocalFolder addFolder(LocalFolder folder) {
        LocalFolderDao folderDao = AppContext.getDaoSession().getLocalFolderDao();
        folderDao.insert(folder);
        return folder;
    }

    public static void removeFolder(LocalFolder folder) {
        LocalFolderDao folderDao = AppContext.getDaoSession().getLocalFolderDao();
        // Song rows are deleted before the folder row, while folder.getId() still names the rows;
        // they carry no other link to the folder, so skipping this would leave rows no folder
        // lists.
        deleteFolderCaches(folder);
        folderDao.delete(folder);
    }

    public static void deleteSongCaches(Song song) {
        LocalSongCacheDao songDao = AppContext.getDaoSession().getLocalSongCacheDao();
        // Matches cache rows whose PATH equals song.getFilePath(); every row with that value is
        // removed across all folders.
        List<LocalSongCache> songCaches = songDao.queryBuilder().where(LocalSongCacheDao.Properties.path.eq(song.getFilePath())).list();
        // deleteInTx removes the whole batch inside one transaction.
        if (songCaches != null)
            songDao.deleteInTx(songCaches);
    }

    public static void removeSongFromFolder(LocalFolder folder, Song song) {
        LocalSongCacheDao songDao = AppContext.getDaoSession().getLocalSongCacheDao();
        // Looks up one row by folder id plus the "ID" column matched against song.getSongId();
        // must use the same key as addSongToFolder.
        LocalSongCache songCache = songDao.queryBuilder()
                        .where(LocalSongCacheDao.Properties.folderId.eq(folder.getId()),
                                LocalSongCacheDao.Properties.songId.eq(song.getSongId()))
                        .unique();

        // A null result means the song was never in this folder, so the call does nothing.
        if (songCache != null)
            songDao.delete(songCache);
    }

    private static void deleteFolderCaches(LocalFolder folder) {
        LocalSongCacheDao songDao = AppContext.getDaoSession().getLocalSongCacheDao();
        // Collects every row of this folder; it is called only from removeFolder, before the
        // folder row itself is deleted.
        List<LocalSongCache> songCaches = songDao.queryBuilder().where(LocalSongCacheDao.Properties.folderId.eq(folder.getId())).list();
        songDao.deleteInTx(songCaches);
    }

    public static List<LocalFolder> getAllFolders() {
        return AppContext.getDaoSession().getLocalFolderDao().loadAll();
    }

    public static void addSongToFolder(LocalFolder folder, Song song) {
        LocalSongCacheDao songDao = AppContext.getDaoSession().getLocalSongCacheDao();
        // don't add if it is already in folder
        LocalSongCache existingSong = songDao.queryBuilder()
                        .where(LocalSongCacheDao.Properties.folderId.eq(folder.getId()),
                                LocalSongCacheDao.Properties.songId.eq(song.getSongId()))
                        .unique();
        // Within this class rows enter only here and only when no (folderId, songId) match exists,
        // so each pair appears at most once, which the unique() lookups depend on, since unique()
        // fails when more than one row matches.
        if (existingSong == null) {
            LocalSongCache songCache = new LocalSongCache(song);
            songCache.setFolderId(folder.getId());
            // FOLDER_ID is NOT NULL, and the value copied here is what getSongsInFolder and
            // deleteFolderCaches later match on.
            songDao.insert(songCache);
        }
    }

    public static List<Song> getSongsInFolder(LocalFolder folder) {
        List<Song> songs = new ArrayList<>();
        List<LocalSongCache> songCaches = AppContext
                        .getDaoSession()
                        .getLocalSongCacheDao()
                        .queryBuilder()
                        .where(LocalSongCacheDao.Properties.folderId.eq(folder.getId()))
                        .list();

        // Each row becomes a new Song through the Song(LocalSongCache) constructor, in query
        // order; a folder with no rows yields an empty list rather than null.
        if (songCaches != null) {
            for (int i = 0; i < songCaches.size(); i++) {
                songs.add(new Song(songCaches.get(i)));
            }
        }
        return songs;
    }
}
