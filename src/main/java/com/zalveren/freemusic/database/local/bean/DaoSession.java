/*
 * Builds one DAO per entity from the configs that DaoMaster registered and hands them out through
 * getters. Each DAO gets its own cloned config with its own identity scope. Sessions made from one
 * DaoMaster can therefore share it without sharing cached entities. clear() empties those caches
 * and leaves the database alone.
 */
package com.zalveren.freemusic.database.local.bean;

import com.zalveren.freemusic.localmusic.localdb.LocalFolder;
import com.zalveren.freemusic.localmusic.localdb.LocalFolderDao;
import com.zalveren.freemusic.localmusic.localdb.LocalSongCache;
import com.zalveren.freemusic.localmusic.localdb.LocalSongCacheDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig folderDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig videoCacheDaoConfig;
    private final DaoConfig localFolderDaoConfig;
    private final DaoConfig localSongCacheDaoConfig;

    private final FolderDao folderDao;
    private final SearchRecordDao searchRecordDao;
    private final VideoCacheDao videoCacheDao;
    private final LocalFolderDao localFolderDao;
    private final LocalSongCacheDao localSongCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own cache; the map must hold an entry for each DAO class,
        // or get() returns null and clone() throws.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        videoCacheDaoConfig = daoConfigMap.get(VideoCacheDao.class).clone();
        videoCacheDaoConfig.initIdentityScope(type);

        localFolderDaoConfig = daoConfigMap.get(LocalFolderDao.class).clone();
        localFolderDaoConfig.initIdentityScope(type);

        localSongCacheDaoConfig = daoConfigMap.get(LocalSongCacheDao.class).clone();
        localSongCacheDaoConfig.initIdentityScope(type);

        // Each DAO keeps the config it is given, so the scopes are set up before the DAOs are
        // created.
        folderDao = new FolderDao(folderDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        videoCacheDao = new VideoCacheDao(videoCacheDaoConfig, this);
        localFolderDao = new LocalFolderDao(localFolderDaoConfig, this);
        localSongCacheDao = new LocalSongCacheDao(localSongCacheDaoConfig, this);

        // Maps each entity class to its DAO so that the session's generic entity methods can find
        // the right one.
        registerDao(Folder.class, folderDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(VideoCache.class, videoCacheDao);
        registerDao(LocalFolder.class, localFolderDao);
        registerDao(LocalSongCache.class, localSongCacheDao);
    }
    
    /**
     * Afterwards, queries reload rows from the database instead of returning cached objects;
     * objects already held by callers keep their old values.
     */
    public void clear() {
        folderDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        videoCacheDaoConfig.clearIdentityScope();
        localFolderDaoConfig.clearIdentityScope();
        localSongCacheDaoConfig.clearIdentityScope();
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public VideoCacheDao getVideoCacheDao() {
        return videoCacheDao;
    }

    public LocalFolderDao getLocalFolderDao() {
        return localFolderDao;
    }

    public LocalSongCacheDao getLocalSongCacheDao() {
        return localSongCacheDao;
    }

}
