package com.norvitix.emore.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_ATTACH_INFO". Keyed by fid, the attachment's file id.
 */
public class MessageAttachInfoDao extends AbstractDao<MessageAttachInfo, String> {

    public static final String TABLENAME = "MESSAGE_ATTACH_INFO";

    /**
     * Ordinals match the column order in createTable and the cursor offsets in readEntity.
     */
    public static class Properties {
        public final static Property Fid = new Property(0, String.class, "fid", true, "FID");
        public final static Property Thumbnail = new Property(1, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Thumbnail_240 = new Property(2, String.class, "thumbnail_240", false, "THUMBNAIL_240");
    }

    public MessageAttachInfoDao(DaoConfig config) {
        super(config);
    }

    public MessageAttachInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ATTACH_INFO\" (" + //
                "\"FID\" TEXT PRIMARY KEY NOT NULL," + // 0: fid
                "\"THUMBNAIL\" TEXT," + // 1: thumbnail
                "\"THUMBNAIL_240\" TEXT);"); // 2: thumbnail_240
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ATTACH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageAttachInfo entity) {
        stmt.clearBindings();

        String fid = entity.fid;
        if (fid != null) {
            stmt.bindString(1, fid);
        }

        String thumbnail = entity.thumbnail;
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }

        String thumbnail_240 = entity.thumbnail_240;
        if (thumbnail_240 != null) {
            stmt.bindString(3, thumbnail_240);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageAttachInfo entity) {
        stmt.clearBindings();

        String fid = entity.fid;
        if (fid != null) {
            stmt.bindString(1, fid);
        }

        String thumbnail = entity.thumbnail;
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }

        String thumbnail_240 = entity.thumbnail_240;
        if (thumbnail_240 != null) {
            stmt.bindString(3, thumbnail_240);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MessageAttachInfo readEntity(Cursor cursor, int offset) {
        MessageAttachInfo entity = new MessageAttachInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageAttachInfo entity, int offset) {
        entity.fid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.thumbnail = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.thumbnail_240 = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final String updateKeyAfterInsert(MessageAttachInfo entity, long rowId) {
        // The key is the FID text, which the entity already holds, so rowId is ignored.
        return entity.fid;
    }

    @Override
    public String getKey(MessageAttachInfo entity) {
        return entity != null ? entity.fid : null;
    }

    @Override
    public boolean hasKey(MessageAttachInfo entity) {
        return entity.fid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
