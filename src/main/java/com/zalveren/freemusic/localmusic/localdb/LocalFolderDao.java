/*
 * A greenDAO data-access object that maps LocalFolder to the LOCAL_FOLDER table, which has an
 * integer _id primary key and a FOLDER_NAME text column. Each Properties ordinal equals its cursor
 * offset and is one less than its SQL bind index, so the column order in createTable, bindValues
 * and readEntity must stay in step. An insert without an id lets SQLite choose the row id, and
 * updateKeyAfterInsert copies that id back onto the entity.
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

public class LocalFolderDao extends AbstractDao<LocalFolder, Long> {

    public static final String TABLENAME = "LOCAL_FOLDER";

    public static class Properties {
        /**
         * Arguments are ordinal, type, property name, primary-key flag and column name; ordinals 0
         * and 1 are the column positions, and true marks id as the key.
         */
        public final static Property id = new Property(0, Long.class, "ID", true, "_id");
        public final static Property folderName = new Property(1,
                String.class, "folder_name", false, "FOLDER_NAME");
    }


    public LocalFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this builds CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOLDER_NAME\" TEXT);"); // 1: folderName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalFolder entity) {
        // Clearing first leaves a null field's parameter unbound, which SQLite treats as NULL,
        // instead of keeping the value from the last entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind parameter indexes are 1-based, one above the property ordinal.
            stmt.bindLong(1, id);
        }

        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(2, folderName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalFolder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(2, folderName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalFolder readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so a NULL cell becomes a null field rather than 0.
        LocalFolder entity = new LocalFolder( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // folderName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalFolder entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the variant above that
        // builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalFolder entity, long rowId) {
        // Copies the SQLite row id onto the entity so later updates and deletes can find the row
        // by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalFolder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalFolder entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh LocalFolder entities in place.
        return true;
    }

}
