/*
 * Stores and reads folders, their song entries and search history through the greenDAO session
 * that AppContext provides. saveFolder matches folder rows by keys that depend on the folder type.
 * Song entries (VideoCache rows) link to a folder through its ID, so a folder needs a stored ID
 * before songs are added. The History and Favorites user folders are found by fixed names and are
 * created on first lookup. A MusicBean is turned into a VideoCache when stored and back into a
 * MusicBean when read.
 */
package com.zalveren.freemusic.database.local;

import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.database.local.bean.Folder;
import com.zalveren.freemusic.database.local.bean.FolderDao;
import com.zalveren.freemusic.database.local.bean.SearchRecord;
import com.zalveren.freemusic.database.local.bean.SearchRecordDao;
import com.zalveren.freemusic.database.local.bean.VideoCache;
import com.zalveren.freemusic.database.local.bean.VideoCacheDao;
import com.zalveren.freemusic.module.MusicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class FolderRepository {

    /**
     * Upserts by folder_type. User folders are matched by name, and an existing one is returned
     * unchanged. Database folders are matched by unique_id when db_type is "spotlighton" or
     * "mood", and by name otherwise. YouTube folders are matched by unique_id. For database and
     * YouTube folders, an existing row keeps its ID and is overwritten with the passed folder. An
     * unknown type writes nothing and returns null. A null folder_type, or a null db_type on a
     * database folder, throws NullPointerException.
     */
    public static Folder saveFolder(Folder folder) {
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            Folder dbFolder = folderDao.queryBuilder().where(
                    FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),
                    FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER")).unique();
            if (dbFolder == null) {
                dbFolder = folder;
                // A fresh random ID replaces any ID the caller set, and the passed object itself
                // becomes the inserted row.
                dbFolder.setID(UUID.randomUUID().toString());
                folderDao.insert(dbFolder);
            }
            return dbFolder;
        } else if (folder.getFolder_type().equals("FOLDER_TYPE_DATABASE")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            Folder dbFolder;
            if (folder.getDb_type().equals("spotlighton")
                    || folder.getDb_type().equals("mood")) {
                dbFolder = folderDao.queryBuilder().where(
                        FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            } else {
                dbFolder = folderDao.queryBuilder().where(
                        FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            }

            if (dbFolder == null) {
                dbFolder = folder;
                dbFolder.setID(UUID.randomUUID().toString());
                folderDao.insert(dbFolder);
            } else {
                // Copying the stored ID makes update() target the existing row, and the passed
                // folder's other fields replace the stored ones.
                folder.setID(dbFolder.getID());
                folderDao.update(folder);
                dbFolder = folder;
            }
            return dbFolder;
        } else if (folder.getFolder_type().equals("FOLDER_TYPE_YOUTUBE")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            Folder dbFolder = folderDao.queryBuilder().where(
                    FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                    FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_YOUTUBE")).unique();

            if (dbFolder == null) {
                dbFolder = folder;
                dbFolder.setID(UUID.randomUUID().toString());
                folderDao.insert(dbFolder);
            } else {
                folder.setID(dbFolder.getID());
                folderDao.update(folder);
                dbFolder = folder;
            }
            return dbFolder;
        }
        return null;
    }

    /**
     * The ID set here is replaced by saveFolder on insert; if a user folder with this name already
     * exists, that stored folder is returned instead.
     */
    private static Folder createFavoritesFolder() {
        Folder folder = new Folder();
        folder.setID(UUID.randomUUID().toString());
        folder.setFolder_name("Favorites ♥");
        folder.setCreate_time(System.currentTimeMillis() + "");
        folder.setUpdate_time(System.currentTimeMillis() + "");
        folder.setFolder_type("FOLDER_TYPE_USER");
        return saveFolder(folder);
    }

    /**
     * Works the same way as createFavoritesFolder, with the fixed name that getHistoryFolder looks
     * up.
     */
    private static Folder createHistoryFolder() {
        Folder folder = new Folder();
        folder.setID(UUID.randomUUID().toString());
        folder.setFolder_name("History");
        folder.setCreate_time(System.currentTimeMillis() + "");
        folder.setUpdate_time(System.currentTimeMillis() + "");
        folder.setFolder_type("FOLDER_TYPE_USER");
        return saveFolder(folder);
    }

    /**
     * Inserts a VideoCache for the song under the folder's ID unless that video ID is already in
     * the folder. It then sets the folder's thumbnail to the song's thumbnails and writes the
     * folder back, even when the song was already present.
     */
    public static void addSongToFolder(MusicBean model, Folder folder) {
        VideoCacheDao songCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        VideoCache song = new VideoCache(model);
        VideoCache dbSong = songCacheDao.queryBuilder().where(
                VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(song.getMVideoId())).unique();
        if (dbSong == null) {
            song.setMFolderId(folder.getID());
            songCacheDao.insert(song);
        }
        folder.setThumbnail(model.getThumbnails());

        updateFolder(folder);
    }

    /**
     * A folder without an ID has no row, so it is skipped without any error.
     */
    public static void updateFolder(Folder folder) {
        if (folder.getID() != null) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();

            folderDao.update(folder);
        }
    }

    /**
     * Looks up the History folder, or creates it, on every call.
     */
    public static void addSongToHistory(MusicBean model) {
        addSongToFolder(model, getHistoryFolder());
    }

    public static void addSongToFavorites(MusicBean model) {
        addSongToFolder(model, getFavoritesFolder());
    }

    /**
     * Entries are cleared first through clearFolderSongs, which acts only on user folders; for
     * other folder types, only the folder row itself is deleted.
     */
    public static void deleteFolder(Folder folder) {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        clearFolderSongs(folder);
        folderDao.deleteByKey(folder.getID());
    }

    /**
     * Matches on both folder ID and video ID, so a song missing from the folder is a no-op; the
     * folder's thumbnail is left as it was.
     */
    public static void removeSongFromFolder(MusicBean model, Folder folder) {
        VideoCacheDao songCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        VideoCache song = songCacheDao.queryBuilder().where(
                VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(model.getVideoId())).unique();
        if (song != null) {
            songCacheDao.delete(song);
        }
    }

    public static void removeSongFromFavorites(MusicBean model) {
        removeSongFromFolder(model, getFavoritesFolder());
    }

    /**
     * deleteInTx removes every matching entry in one transaction; folders of any other type are
     * left untouched.
     */
    public static void clearFolderSongs(Folder folder) {
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            VideoCacheDao songCacheDao = AppContext.getDaoSession().getVideoCacheDao();
            songCacheDao.deleteInTx(songCacheDao.queryBuilder().where(
                    VideoCacheDao.Properties.MFolderId.eq(folder.getID())).list());
        }
    }

    /**
     * Matches by exact name and user type, and creates the folder on first use, so the result is
     * never null.
     */
    public static Folder getHistoryFolder() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        Folder historyFolder = folderDao.queryBuilder().where(
                FolderDao.Properties.Folder_name.eq("History"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"))
                .unique();
        if (historyFolder == null) {
            historyFolder = createHistoryFolder();
        }
        return historyFolder;
    }

    /**
     * Same lookup-or-create as getHistoryFolder, with the name that createFavoritesFolder uses.
     */
    public static Folder getFavoritesFolder() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        Folder favoritesFolder = folderDao.queryBuilder().where(
                FolderDao.Properties.Folder_name.eq("Favorites ♥"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"))
                .unique();
        if (favoritesFolder == null) {
            favoritesFolder = createFavoritesFolder();
        }
        return favoritesFolder;
    }

    /**
     * Converts each entry to a MusicBean; an empty folder gives an empty list, never null.
     */
    public static List<MusicBean> getFolderSongs(Folder folder) {
        VideoCacheDao songCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        List<VideoCache> videocacheLists = songCacheDao.queryBuilder().where(
                VideoCacheDao.Properties.MFolderId.eq(folder.getID())
        ).list();
        List<MusicBean> list = new ArrayList<>();

        if (videocacheLists != null) {
            for (int i = 0; i < videocacheLists.size(); i++) {
                list.add(new MusicBean(videocacheLists.get(i)));
            }
            return list;
        }
        return list;
    }

    /**
     * Returns all user folders except History, Favorites included.
     */
    public static List<Folder> getUserFoldersExceptHistory() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        return folderDao.queryBuilder().where(
                FolderDao.Properties.Folder_name.notEq("History"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"))
                .list();
    }

    /**
     * Filters by name only, so folders of every type are returned except the two named ones.
     */
    public static List<Folder> getFoldersExceptFavoritesAndHistory() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        return folderDao.queryBuilder().where(
                FolderDao.Properties.Folder_name.notIn("Favorites ♥", "History"))
                .list();
    }

    /**
     * The query has no ordering, so "last" is simply the final row as the database returns it; an
     * empty folder gives null.
     */
    public static MusicBean getLastSong(Folder folder) {
        List<VideoCache> videocacheLists = AppContext.getDaoSession().getVideoCacheDao().queryBuilder().where(
                VideoCacheDao.Properties.MFolderId.eq(folder.getID())
        ).list();
        MusicBean model = null;
        if (videocacheLists != null && videocacheLists.size() != 0) {
            VideoCache videoCache = videocacheLists.get(videocacheLists.size() - 1);
            model = new MusicBean(videoCache);
        }
        return model;
    }

    /**
     * Goes through getFavoritesFolder, so this check may create the Favorites folder as a side
     * effect.
     */
    public static boolean isFavorite(MusicBean model) {
        VideoCacheDao songCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        VideoCache dbSong = songCacheDao.queryBuilder().where(
                VideoCacheDao.Properties.MFolderId.eq(getFavoritesFolder().getID()),
                VideoCacheDao.Properties.MVideoId.eq(model.getVideoId())).unique();
        return dbSong != null;
    }

    public static List<SearchRecord> getSearchRecords() {
        SearchRecordDao searchRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        return searchRecordDao.loadAll();
    }

    /**
     * insertOrReplace overwrites a stored row with the same key instead of failing on the
     * duplicate.
     */
    public static void addSearchRecord(String record) {
        SearchRecordDao searchRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        searchRecordDao.insertOrReplace(new SearchRecord(record));
    }

    /**
     * Deletes by primary key; an unknown key removes nothing.
     */
    public static void deleteSearchRecord(String id) {
        SearchRecordDao searchRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        searchRecordDao.deleteByKey(id);
    }

    public static void clearSearchRecords() {
        SearchRecordDao searchRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        searchRecordDao.deleteAll();
    }

    /**
     * Picks one entry from History at random, with every entry equally likely: with 5 entries,
     * nextInt(5) yields an index from 0 to 4. It returns null when History is empty, and creates
     * History if it is absent.
     */
    public static MusicBean getRandomSong() {
        Folder historyFolder = getHistoryFolder();
        VideoCacheDao songCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        List<VideoCache> videocacheLists = songCacheDao.queryBuilder().where(
                VideoCacheDao.Properties.MFolderId.eq(historyFolder.getID())
        ).list();
        MusicBean model;
        if (videocacheLists == null || videocacheLists.size() == 0) {
            return null;
        }

        int index = new Random().nextInt(videocacheLists.size());

        VideoCache videoCache = videocacheLists.get(index);
        model = new MusicBean(videoCache);
        return model;
    }

}
