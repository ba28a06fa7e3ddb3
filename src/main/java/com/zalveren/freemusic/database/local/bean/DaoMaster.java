/*
 * Registers the five DAO classes against one database at schema version 100 and creates sessions
 * that share their configs. createAllTables, dropAllTables and the constructor each list the same
 * five DAOs, so a new table must be added in all three places. DevOpenHelper handles any version
 * change by dropping and recreating every table, which discards all stored folders, songs and
 * search records.
 */
package com.zalveren.freemusic.database.local.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalveren.freemusic.localmusic.localdb.LocalFolderDao;
import com.zalveren.freemusic.localmusic.localdb.LocalSongCacheDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 100): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it sends existing databases through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 100;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, existing tables are kept and only missing ones are
        // created.
        FolderDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        VideoCacheDao.createTable(db, ifNotExists);
        LocalFolderDao.createTable(db, ifNotExists);
        LocalSongCacheDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FolderDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
        VideoCacheDao.dropTable(db, ifExists);
        LocalFolderDao.dropTable(db, ifExists);
        LocalSongCacheDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a new, empty database.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With ifExists set to true, dropping a table that was never created does not fail.
            dropAllTables(db, true);
            // Recreates every table for the current schema; the rows held before the upgrade are
            // gone.
            onCreate(db);
        }
    }
    
    /**
     * Opens a writable database through the drop-on-upgrade helper and returns a session with the
     * Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DatabaseOpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FolderDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(VideoCacheDao.class);
        registerDaoClass(LocalFolderDao.class);
        registerDaoClass(LocalSongCacheDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With the Session scope, loading the same row twice in one session returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
