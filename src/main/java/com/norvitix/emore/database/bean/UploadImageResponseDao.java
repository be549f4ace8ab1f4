/*
 * Maps UploadImageResponse to a two-column SQLite table through greenDAO, with the PIC_ID text as
 * primary key and IMAGE_PATH as a nullable column. greenDAO calls bindValues to fill insert and
 * update statements, readKey and readEntity to turn cursor rows back into objects, and the key
 * methods to tell whether an entity can be looked up. The column order in createTable, the
 * parameter indices in bindValues and the cursor offsets in readEntity must all agree with the
 * Properties ordinals.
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
 * DAO for table "UPLOAD_IMAGE_RESPONSE". Keyed by pic_id; IMAGE_PATH is the local file the picture was uploaded from.
 */
public class UploadImageResponseDao extends AbstractDao<UploadImageResponse, String> {

    public static final String TABLENAME = "UPLOAD_IMAGE_RESPONSE";

    /**
     * Ordinals match the column order in createTable and the cursor offsets in readEntity.
     */
    public static class Properties {
        public final static Property Pic_id = new Property(0, String.class, "pic_id", true, "PIC_ID");
        public final static Property ImagePath = new Property(1, String.class, "imagePath", false, "IMAGE_PATH");
    }

    public UploadImageResponseDao(DaoConfig config) {
        super(config);
    }

    public UploadImageResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_IMAGE_RESPONSE\" (" + //
                "\"PIC_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: pic_id
                "\"IMAGE_PATH\" TEXT);"); // 1: imagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_IMAGE_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadImageResponse entity) {
        // The statement may be reused, so old values are cleared first; a field skipped below as
        // null then binds as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        String pic_id = entity.getPic_id();
        if (pic_id != null) {
            // Parameter 1 is PIC_ID; a null pic_id leaves it NULL, which the NOT NULL primary key
            // rejects, so an entity needs a pic_id before insert.
            stmt.bindString(1, pic_id);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadImageResponse entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; the two
        // must change together.
        stmt.clearBindings();

        String pic_id = entity.getPic_id();
        if (pic_id != null) {
            stmt.bindString(1, pic_id);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UploadImageResponse readEntity(Cursor cursor, int offset) {
        UploadImageResponse entity = new UploadImageResponse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadImageResponse entity, int offset) {
        entity.setPic_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImagePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(UploadImageResponse entity, long rowId) {
        // The key is the PIC_ID text, which the entity already holds, so rowId is ignored.
        return entity.getPic_id();
    }

    @Override
    public String getKey(UploadImageResponse entity) {
        // Null-safe for the entity itself, and returns null when no pic_id is set.
        return entity != null ? entity.getPic_id() : null;
    }

    @Override
    public boolean hasKey(UploadImageResponse entity) {
        // An entity with no pic_id has no key; unlike getKey this dereferences the entity, so it
        // must not be null.
        return entity.getPic_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
