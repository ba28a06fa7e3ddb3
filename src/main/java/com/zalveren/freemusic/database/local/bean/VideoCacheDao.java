/*
 * Maps VideoCache objects to the VIDEO_CACHE table through greenDAO, with an INTEGER key column
 * named _id and eight TEXT columns. createTable and dropTable manage the schema, and the two
 * bindValues overloads copy an entity into statement parameters 1 to 9. readKey and the readEntity
 * overloads copy cursor columns back in the same order. Here the key can come from SQLite: an
 * entity inserted with a null ID gets the new row id written back by updateKeyAfterInsert. The
 * Properties ordinals, bind indexes and cursor offsets all follow the column order of createTable.
 */
package com.zalveren.freemusic.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type Long matches the INTEGER _id column and VideoCache.getID.
 */
public class VideoCacheDao extends AbstractDao<VideoCache, Long> {

    /**
     * Must match the name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "VIDEO_CACHE";

    public VideoCacheDao(DaoConfig config) {
        super(config);
    }
    
    public VideoCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the table's rowid, so leaving it NULL on
        // insert makes SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"M_FOLDER_ID\" TEXT," + // 1: mFolderId
                "\"M_VIDEO_ID\" TEXT," + // 2: mVideoId
                "\"M_TITLE\" TEXT," + // 3: mTitle
                "\"M_THUMBNAILS\" TEXT," + // 4: mThumbnails
                "\"M_CHANNEL_TITLE\" TEXT," + // 5: mChannelTitle
                "\"M_DURATION\" TEXT," + // 6: mDuration
                "\"M_VIEW_COUNT\" TEXT," + // 7: mViewCount
                "\"M_PLAYLIST_ID\" TEXT);"); // 8: mPlaylistId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCache entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's values into
        // slots that are skipped below for nulls.
        stmt.clearBindings();
 
        // A null ID leaves parameter 1 unbound, that is NULL, which lets SQLite pick the row id;
        // an ID that is already set is stored as given.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        // Values come from the M-prefixed getters. Field k of the column list binds at index k+1,
        // so mFolderId goes to 2 and mPlaylistId to 9.
        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }
 
        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }
 
        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }
 
        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }
 
        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }
 
        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }
 
        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }
 
        String mPlaylistId = entity.getMPlaylistId();
        if (mPlaylistId != null) {
            stmt.bindString(9, mPlaylistId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCache entity) {
        // Same binding for the Android SQLiteStatement type; the two overloads must keep an
        // identical order.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }
 
        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }
 
        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }
 
        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }
 
        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }
 
        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }
 
        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }
 
        String mPlaylistId = entity.getMPlaylistId();
        if (mPlaylistId != null) {
            stmt.bindString(9, mPlaylistId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a long from this entity's first column, which starts at offset in a
        // cursor that may hold other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoCache readEntity(Cursor cursor, int offset) {
        // Column offset+i feeds constructor argument i, so with offset 0, column 0 becomes ID and
        // column 8 becomes mPlaylistId. isNull is checked first so that SQL NULL becomes Java
        // null.
        VideoCache entity = new VideoCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFolderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mVideoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mThumbnails
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mChannelTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mDuration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mViewCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // mPlaylistId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoCache entity, int offset) {
        // Overwrites every field of an existing instance, ID included, in the same column order.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMFolderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMThumbnails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMChannelTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMViewCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMPlaylistId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoCache entity, long rowId) {
        // Example: an entity with a null ID is inserted and SQLite assigns row 42. This stores 42
        // on the entity so later updates and deletes find the row, and returns it as the key.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoCache entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoCache entity) {
        // Requires a non-null entity; a null ID means the entity has no key yet.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO write into existing instances, as updateKeyAfterInsert does
        // when it sets the ID.
        return true;
    }
    
    /** Properties of entity VideoCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ID property is the primary key but maps to column _id, not to a column named ID, so
         * queries should refer to the column through this constant. Ordinals 0 to 8 equal the
         * cursor offsets and are one less than the bind indexes.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property MFolderId = new Property(1, String.class, "mFolderId", false, "M_FOLDER_ID");
        public final static Property MVideoId = new Property(2, String.class, "mVideoId", false, "M_VIDEO_ID");
        public final static Property MTitle = new Property(3, String.class, "mTitle", false, "M_TITLE");
        public final static Property MThumbnails = new Property(4, String.class, "mThumbnails", false, "M_THUMBNAILS");
        public final static Property MChannelTitle = new Property(5, String.class, "mChannelTitle", false, "M_CHANNEL_TITLE");
        public final static Property MDuration = new Property(6, String.class, "mDuration", false, "M_DURATION");
        public final static Property MViewCount = new Property(7, String.class, "mViewCount", false, "M_VIEW_COUNT");
        public final static Property MPlaylistId = new Property(8, String.class, "mPlaylistId", false, "M_PLAYLIST_ID");
    }

}
