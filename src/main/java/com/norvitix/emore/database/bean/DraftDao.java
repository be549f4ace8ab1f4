/*
 * Maps Draft objects to and from rows of the DRAFT SQLite table for greenDAO's AbstractDao base
 * class. Writes go through bindValues, which puts each field into a 1-based statement parameter in
 * column order. Reads go through readEntity, which takes cursor columns at offset plus the
 * property index in that same order. The Properties indexes, the createTable column order, the
 * bind positions and the cursor offsets must all stay aligned. The images list is stored as one
 * TEXT column through a single shared converter, and the row id from an insert is written back
 * into the entity.
 */
package com.norvitix.emore.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvitix.emore.database.ListStringConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DraftDao extends AbstractDao<Draft, Long> {

    public static final String TABLENAME = "DRAFT";

    /**
     * Properties of entity Draft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * "_id" is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid; a row inserted
         * with a null id gets a generated value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Create_at = new Property(1, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Images = new Property(5, String.class, "images", false, "IMAGES");
        /**
         * These three properties use primitive types, so their columns are NOT NULL, they are
         * always bound, and they are read without null checks.
         */
        public final static Property ExtentId = new Property(6, long.class, "extentId", false, "EXTENT_ID");
        public final static Property ExtentId2 = new Property(7, long.class, "extentId2", false, "EXTENT_ID2");
        public final static Property IsImageOriginal = new Property(8, boolean.class, "isImageOriginal", false, "IS_IMAGE_ORIGINAL");
        public final static Property ExtendString = new Property(9, String.class, "extendString", false, "EXTEND_STRING");
    }

    /**
     * One instance serves both directions: convertToDatabaseValue produces the stored TEXT and
     * convertToEntityProperty turns it back into a list.
     */
    private final ListStringConvert imagesConverter = new ListStringConvert();

    public DraftDao(DaoConfig config) {
        super(config);
    }
    
    public DraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_AT\" INTEGER," + // 1: create_at
                "\"STATUS\" INTEGER," + // 2: status
                "\"TYPE\" INTEGER," + // 3: type
                "\"CONTENT\" TEXT," + // 4: content
                "\"IMAGES\" TEXT," + // 5: images
                "\"EXTENT_ID\" INTEGER NOT NULL ," + // 6: extentId
                "\"EXTENT_ID2\" INTEGER NOT NULL ," + // 7: extentId2
                "\"IS_IMAGE_ORIGINAL\" INTEGER NOT NULL ," + // 8: isImageOriginal
                "\"EXTEND_STRING\" TEXT);"); // 9: extendString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Draft entity) {
        // Null fields skip their bind and are left as NULL, so clearing first stops a value bound
        // for an earlier entity from staying in that slot.
        stmt.clearBindings();
 
        // Each bind position is the property index plus one: id at index 0 binds to 1, and
        // extendString at index 9 binds to 10.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(2, create_at);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            // A null list leaves the column NULL; a non-null list, even an empty one, is stored as
            // the converter's single string.
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(7, entity.getExtentId());
        stmt.bindLong(8, entity.getExtentId2());
        // The boolean is stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getIsImageOriginal() ? 1L: 0L);
 
        String extendString = entity.getExtendString();
        if (extendString != null) {
            stmt.bindString(10, extendString);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Draft entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's Database abstraction; both must
        // bind the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(2, create_at);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(7, entity.getExtentId());
        stmt.bindLong(8, entity.getExtentId2());
        stmt.bindLong(9, entity.getIsImageOriginal() ? 1L: 0L);
 
        String extendString = entity.getExtendString();
        if (extendString != null) {
            stmt.bindString(10, extendString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset allows the entity's columns to start after other columns in a joined cursor;
        // the key is always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        // The arguments follow the Draft constructor's parameter order, and each nullable column
        // becomes null when the SQL value is NULL.
        Draft entity = new Draft( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // create_at
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)), // images
            cursor.getLong(offset + 6), // extentId
            cursor.getLong(offset + 7), // extentId2
            cursor.getShort(offset + 8) != 0, // isImageOriginal
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // extendString
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        // Refills an existing instance from the same column layout, overwriting every field
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreate_at(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImages(cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setExtentId(cursor.getLong(offset + 6));
        entity.setExtentId2(cursor.getLong(offset + 7));
        entity.setIsImageOriginal(cursor.getShort(offset + 8) != 0);
        entity.setExtendString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Draft entity, long rowId) {
        // The rowid returned by the insert becomes the entity's id and is also returned as its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Draft entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Draft entity) {
        // A Draft whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing Draft instances may be updated in
        // place.
        return true;
    }
    
}
