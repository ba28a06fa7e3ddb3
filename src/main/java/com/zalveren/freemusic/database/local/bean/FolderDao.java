/*
 * Maps Folder objects to rows of the FOLDER table through greenDAO. Every column is stored as
 * TEXT, and the string ID is the primary key. createTable and dropTable manage the schema, the two
 * bindValues overloads push an entity's eight fields into a statement, and readKey and the
 * readEntity overloads pull them back out of a cursor. All of these use one column order, ID first
 * and DB_TYPE last, and the Properties ordinals follow it too. The indexes in createTable,
 * bindValues, readEntity and Properties must change together, or values land in the wrong fields.
 * The key is set by the caller, so an insert never assigns it.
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
 * The key type is String, matching the ID column; getKey, hasKey and readKey all produce values of
 * this type.
 */
public class FolderDao extends AbstractDao<Folder, String> {

    /**
     * The same name is spelled out inside the SQL strings of createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "FOLDER";

    public FolderDao(DaoConfig config) {
        super(config);
    }
    
    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "\"FOLDER_NAME\" TEXT," + // 1: folder_name
                "\"FOLDER_TYPE\" TEXT," + // 2: folder_type
                "\"UPDATE_TIME\" TEXT," + // 3: update_time
                "\"CREATE_TIME\" TEXT," + // 4: create_time
                "\"THUMBNAIL\" TEXT," + // 5: thumbnail
                "\"UNIQUE_ID\" TEXT," + // 6: unique_id
                "\"DB_TYPE\" TEXT);"); // 7: db_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true the call
        // becomes a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Clearing first matters because a statement can be reused and null fields are simply
        // skipped below. Without it, a value bound for the previous entity would stay in that slot
        // and be written again.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, so field k of the column list binds at k+1: ID at 1
        // through DB_TYPE at 8. A null ID stays unbound, that is NULL, which the NOT NULL primary
        // key rejects, so an entity needs an ID before insert.
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(1, ID);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }
 
        String folder_type = entity.getFolder_type();
        if (folder_type != null) {
            stmt.bindString(3, folder_type);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }
 
        String unique_id = entity.getUnique_id();
        if (unique_id != null) {
            stmt.bindString(7, unique_id);
        }
 
        String db_type = entity.getDb_type();
        if (db_type != null) {
            stmt.bindString(8, db_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        // This binds exactly as the DatabaseStatement overload does, for the Android
        // SQLiteStatement type; the two must stay in step.
        stmt.clearBindings();
 
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(1, ID);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }
 
        String folder_type = entity.getFolder_type();
        if (folder_type != null) {
            stmt.bindString(3, folder_type);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }
 
        String unique_id = entity.getUnique_id();
        if (unique_id != null) {
            stmt.bindString(7, unique_id);
        }
 
        String db_type = entity.getDb_type();
        if (db_type != null) {
            stmt.bindString(8, db_type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which is nonzero when
        // its columns follow others in a joined query; the key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // Constructor argument i comes from column offset+i, checked with isNull first so SQL NULL
        // becomes Java null. For example, with offset 3, folder_name is read from column 4 and
        // db_type from column 10.
        Folder entity = new Folder( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folder_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folder_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // update_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // create_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unique_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // db_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Fills an existing instance in the same column order instead of allocating a new one,
        // overwriting every field including the ID.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFolder_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolder_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnique_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDb_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Folder entity, long rowId) {
        // The primary key is the caller-supplied string, not the SQLite row id, so rowId is
        // ignored and the ID already on the entity is returned unchanged.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Folder entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null; an entity whose
        // ID is null counts as having no key.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO write into existing Folder instances, as the readEntity
        // overload that takes an entity does.
        return true;
    }
    
    /** Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset used by readEntity and is one less than the
         * bind index. These constants serve as column references in QueryBuilder conditions.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property Folder_name = new Property(1, String.class, "folder_name", false, "FOLDER_NAME");
        public final static Property Folder_type = new Property(2, String.class, "folder_type", false, "FOLDER_TYPE");
        public final static Property Update_time = new Property(3, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Unique_id = new Property(6, String.class, "unique_id", false, "UNIQUE_ID");
        public final static Property Db_type = new Property(7, String.class, "db_type", false, "DB_TYPE");
    }

}
