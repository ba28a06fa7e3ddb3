/*
 * Maps LocalSongCache objects to rows of the LOCAL_SONG_CACHE SQLite table for greenDAO's
 * AbstractDao, keyed by the _id column. The ten columns appear in the same order in several
 * places: the Properties ordinals, the CREATE TABLE statement, the 1-based bind indexes in both
 * bindValues overloads and the cursor offsets in both readEntity methods, so adding or moving a
 * column means changing all of them together. On insert the entity is bound, SQLite assigns _id
 * when none is set, and updateKeyAfterInsert writes the new key back onto the entity.
 */
package com.zalveren.freemusic.localmusic.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalveren.freemusic.database.local.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_SONG_CACHE".
*/
public class LocalSongCacheDao extends AbstractDao<LocalSongCache, Long> {

    public static final String TABLENAME = "LOCAL_SONG_CACHE";

    /**
     * Properties of entity LocalSongCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The row key: Java property name "ID" but column "_id"; ordinal 0 matches cursor offset 0
         * and bind index 1.
         */
        public final static Property rowId = new Property(0, Long.class, "ID", true, "_id");
        public final static Property folderId = new Property(1, long.class, "folderID", false, "FOLDER_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property singer = new Property(3, String.class, "singer", false, "SINGER");
        public final static Property size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property duration = new Property(5, int.class, "duration", false, "DURATION");
        public final static Property path = new Property(6, String.class, "path", false, "PATH");
        public final static Property albumId = new Property(7, long.class, "albumId", false, "ALBUM_ID");
        /**
         * Holds the song's own id in column "ID" (property name "id"), distinct from the _id row
         * key above; the repository matches songs within a folder on this column.
         */
        public final static Property songId = new Property(8, long.class, "id", false, "ID");
        public final static Property albumName = new Property(9, String.class, "albumName", false, "ALBUM_NAME");
    }


    public LocalSongCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "LOCAL_SONG_CACHE"
        // (...), so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields are NOT NULL; only the four TEXT columns may hold
        // NULL, which is why only they are null-checked when binding and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_SONG_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: rowId
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 1: folderID
                "\"NAME\" TEXT," + // 2: name
                "\"SINGER\" TEXT," + // 3: singer
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"PATH\" TEXT," + // 6: path
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 7: albumId
                "\"ID\" INTEGER NOT NULL ," + // 8: id
                "\"ALBUM_NAME\" TEXT);"); // 9: albumName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so dropping a table that is not there is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_SONG_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalSongCache entity) {
        // Bindings are cleared first so a statement reused from an earlier entity leaves NULL in
        // any slot skipped below, not that entity's value.
        stmt.clearBindings();
 
        Long rowId = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite's INTEGER PRIMARY KEY assigns a new row id on
        // insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getFolderId());
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String singer = entity.getArtist();
        if (singer != null) {
            stmt.bindString(4, singer);
        }
        stmt.bindLong(5, entity.getFileSize());
        // The int duration widens to long for bindLong and is read back with getInt at offset 5.
        stmt.bindLong(6, entity.getDurationMs());
 
        String path = entity.getFilePath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        stmt.bindLong(8, entity.getAlbumId());
        stmt.bindLong(9, entity.getSongId());
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(10, albumName);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalSongCache entity) {
        // Same bindings as the SQLiteStatement overload above, through greenDAO's
        // DatabaseStatement wrapper; the two must stay identical.
        stmt.clearBindings();
 
        Long rowId = entity.getId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getFolderId());
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String singer = entity.getArtist();
        if (singer != null) {
            stmt.bindString(4, singer);
        }
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getDurationMs());
 
        String path = entity.getFilePath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        stmt.bindLong(8, entity.getAlbumId());
        stmt.bindLong(9, entity.getSongId());
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(10, albumName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in a cursor that may hold other columns before
        // it; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalSongCache readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first; primitive columns are read directly
        // because the schema declares them NOT NULL.
        LocalSongCache entity = new LocalSongCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.getLong(offset + 1), // folderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // singer
            cursor.getLong(offset + 4), // size
            cursor.getInt(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.getLong(offset + 7), // albumId
            cursor.getLong(offset + 8), // songId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // albumName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalSongCache entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolderId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtist(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.getLong(offset + 4));
        entity.setDurationMs(cursor.getInt(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbumId(cursor.getLong(offset + 7));
        entity.setSongId(cursor.getLong(offset + 8));
        entity.setAlbumName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalSongCache entity, long rowId) {
        // Receives the row id SQLite generated for the insert and stores it on the entity, so
        // later deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalSongCache entity) {
        // A null entity gives a null key instead of throwing, unlike hasKey below, which
        // dereferences it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocalSongCache entity) {
        // An entity counts as keyed only once an id is set, either read from the table or written
        // by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
