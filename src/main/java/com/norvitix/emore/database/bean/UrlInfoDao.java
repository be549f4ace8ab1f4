/*
 * Maps UrlInfo objects to rows of the URL_INFO SQLite table for greenDAO, keyed by the short URL
 * text. createTable and dropTable manage the schema. The two bindValues overloads write an entity
 * into statement parameters 1 to 4, and the readEntity and readKey methods read it back from a
 * cursor starting at a column offset. The column order in createTable, the Property ordinals, the
 * bind indexes and the cursor offsets must all agree.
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
 * DAO for table "URL_INFO".
*/
public class UrlInfoDao extends AbstractDao<UrlInfo, String> {

    public static final String TABLENAME = "URL_INFO";

    /**
     * Properties of entity UrlInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position (0 to 3), and true marks this as the
         * primary-key property.
         */
        public final static Property Url_short = new Property(0, String.class, "url_short", true, "URL_SHORT");
        public final static Property Url_long = new Property(1, String.class, "url_long", false, "URL_LONG");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Result = new Property(3, boolean.class, "result", false, "RESULT");
    }


    public UrlInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UrlInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is skipped instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"URL_INFO\" (" + //
                "\"URL_SHORT\" TEXT PRIMARY KEY NOT NULL ," + // 0: url_short
                "\"URL_LONG\" TEXT," + // 1: url_long
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"RESULT\" INTEGER NOT NULL );"); // 3: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UrlInfo entity) {
        // Null strings are skipped below rather than bound, so clearing first leaves those
        // parameters as NULL instead of keeping a value from the previously bound entity.
        stmt.clearBindings();
 
        String url_short = entity.getUrl_short();
        if (url_short != null) {
            stmt.bindString(1, url_short);
        }
 
        String url_long = entity.getUrl_long();
        if (url_long != null) {
            stmt.bindString(2, url_long);
        }
        stmt.bindLong(3, entity.getType());
        // The RESULT column is an INTEGER NOT NULL, so the boolean is stored as 1 or 0.
        stmt.bindLong(4, entity.getResult() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrlInfo entity) {
        stmt.clearBindings();
 
        String url_short = entity.getUrl_short();
        if (url_short != null) {
            stmt.bindString(1, url_short);
        }
 
        String url_long = entity.getUrl_long();
        if (url_long != null) {
            stmt.bindString(2, url_long);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getResult() ? 1L: 0L);
    }

    @Override
    protected final String updateKeyAfterInsert(UrlInfo entity, long rowId) {
        // The key is the text primary key, so the SQLite rowId is ignored and the entity's own
        // short URL is returned.
        return entity.getUrl_short();
    }
    
    @Override
    public String getKey(UrlInfo entity) {
        if(entity != null) {
            return entity.getUrl_short();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UrlInfo entity) {
        // An entity counts as keyed only when its short URL is set.
        return entity.getUrl_short() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public UrlInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 2 url_short comes from column 2 and
        // result from column 5; a stored nonzero result becomes true.
        UrlInfo entity = new UrlInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url_short
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url_long
            cursor.getInt(offset + 2), // type
            cursor.getShort(offset + 3) != 0 // result
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UrlInfo entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the
        // constructor-based overload.
        entity.setUrl_short(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl_long(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setResult(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary-key column, giving null when it holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
        
}
