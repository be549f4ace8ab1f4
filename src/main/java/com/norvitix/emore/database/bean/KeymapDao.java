/*
 * Maps Keymap entities to the two-column KEYMAP table for greenDAO, keyed by the string key.
 * AbstractDao calls createTable and dropTable for the schema, bindValues to fill insert and update
 * statements, and readKey and readEntity to rebuild entities from cursor rows. All of these assume
 * the column order key then value.
 */
package com.norvitix.emore.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEYMAP".
*/
public class KeymapDao extends AbstractDao<Keymap, String> {

    public static final String TABLENAME = "KEYMAP";

    /**
     * Properties of entity Keymap.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes KEY the key column, and the ordinals match
         * the cursor offsets used below.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public KeymapDao(DaoConfig config) {
        super(config);
    }
    
    public KeymapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "KEYMAP" (...),
        // so calling it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEYMAP\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYMAP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Keymap entity) {
        // Clearing first matters because a null field is simply left unbound; without it a reused
        // statement would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            // Statement parameters are 1-based, so column ordinal 0 binds at index 1. A null key
            // stays unbound, which the NOT NULL primary key rejects.
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Keymap entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Keymap readEntity(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor; with offset 3, key
        // comes from column 3 and value from column 4.
        Keymap entity = new Keymap( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Keymap entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Keymap entity, long rowId) {
        // The key is the entity's own string, so the numeric row id is ignored and the existing
        // key is returned unchanged.
        return entity.getKey();
    }
    
    @Override
    public String getKey(Keymap entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Keymap entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
