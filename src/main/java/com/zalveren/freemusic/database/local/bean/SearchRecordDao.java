/*
 * Stores search strings in a one-column SEARCH_RECORD table through greenDAO, with the text itself
 * as the primary key, so each distinct string can be stored only once. createTable and dropTable
 * manage the schema, and bindValues writes the record into statement parameter 1. readKey and
 * readEntity read that same column back, because key and content are the same value.
 */
package com.zalveren.freemusic.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchRecordDao extends AbstractDao<SearchRecord, String> {

    public static final String TABLENAME = "SEARCH_RECORD";

    public SearchRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The single column is both the content and a TEXT primary key marked NOT NULL. Inserting
        // a string already present violates the key, and a record whose text is null cannot be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" + //
                "\"RECORD\" TEXT PRIMARY KEY NOT NULL );"); // 0: record
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Clearing stops a reused statement from keeping the previous record when this one is
        // null. Parameter 1 then stays NULL, and the NOT NULL key rejects the row.
        stmt.clearBindings();
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        stmt.clearBindings();
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column offset, the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        SearchRecord entity = new SearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // record
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        entity.setRecord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // The key is the record text, so the SQLite rowId is ignored and the entity is left
        // unchanged.
        return entity.getRecord();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchRecord entity) {
        if(entity != null) {
            return entity.getRecord();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        // entity must be non-null here, unlike in getKey, which returns null for a null entity.
        return entity.getRecord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity SearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor column offset+0; the true flag marks it as the
         * primary key.
         */
        public final static Property Record = new Property(0, String.class, "record", true, "RECORD");
    }

}
