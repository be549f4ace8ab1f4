package com.norvitix.emore.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UN_READ_MESSAGE". One row per account, keyed by its uid.
 */
public class UnReadMessageDao extends AbstractDao<UnReadMessage, Long> {

    public static final String TABLENAME = "UN_READ_MESSAGE";

    /**
     * Ordinals match the column order in createTable and the cursor offsets in readEntity.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Status_home = new Property(1, int.class, "status_home", false, "STATUS_HOME");
        public final static Property Cmt = new Property(2, int.class, "cmt", false, "CMT");
        public final static Property Mention_status = new Property(3, int.class, "mention_status", false, "MENTION_STATUS");
        public final static Property Mention_cmt = new Property(4, int.class, "mention_cmt", false, "MENTION_CMT");
        public final static Property Follower = new Property(5, int.class, "follower", false, "FOLLOWER");
        public final static Property Dm_single = new Property(6, int.class, "dm_single", false, "DM_SINGLE");
        public final static Property Attitude = new Property(7, int.class, "attitude", false, "ATTITUDE");
        public final static Property Msgbox = new Property(8, int.class, "msgbox", false, "MSGBOX");
    }

    public UnReadMessageDao(DaoConfig config) {
        super(config);
    }

    public UnReadMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UN_READ_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: uid
                "\"STATUS_HOME\" INTEGER NOT NULL," + // 1: status_home
                "\"CMT\" INTEGER NOT NULL," + // 2: cmt
                "\"MENTION_STATUS\" INTEGER NOT NULL," + // 3: mention_status
                "\"MENTION_CMT\" INTEGER NOT NULL," + // 4: mention_cmt
                "\"FOLLOWER\" INTEGER NOT NULL," + // 5: follower
                "\"DM_SINGLE\" INTEGER NOT NULL," + // 6: dm_single
                "\"ATTITUDE\" INTEGER NOT NULL," + // 7: attitude
                "\"MSGBOX\" INTEGER NOT NULL);"); // 8: msgbox
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_READ_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnReadMessage entity) {
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
        stmt.bindLong(2, entity.getStatus_home());
        stmt.bindLong(3, entity.getCmt());
        stmt.bindLong(4, entity.getMention_status());
        stmt.bindLong(5, entity.getMention_cmt());
        stmt.bindLong(6, entity.getFollower());
        stmt.bindLong(7, entity.getDm_single());
        stmt.bindLong(8, entity.getAttitude());
        stmt.bindLong(9, entity.getMsgbox());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnReadMessage entity) {
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
        stmt.bindLong(2, entity.getStatus_home());
        stmt.bindLong(3, entity.getCmt());
        stmt.bindLong(4, entity.getMention_status());
        stmt.bindLong(5, entity.getMention_cmt());
        stmt.bindLong(6, entity.getFollower());
        stmt.bindLong(7, entity.getDm_single());
        stmt.bindLong(8, entity.getAttitude());
        stmt.bindLong(9, entity.getMsgbox());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UnReadMessage readEntity(Cursor cursor, int offset) {
        UnReadMessage entity = new UnReadMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UnReadMessage entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus_home(cursor.getInt(offset + 1));
        entity.setCmt(cursor.getInt(offset + 2));
        entity.setMention_status(cursor.getInt(offset + 3));
        entity.setMention_cmt(cursor.getInt(offset + 4));
        entity.setFollower(cursor.getInt(offset + 5));
        entity.setDm_single(cursor.getInt(offset + 6));
        entity.setAttitude(cursor.getInt(offset + 7));
        entity.setMsgbox(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(UnReadMessage entity, long rowId) {
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UnReadMessage entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(UnReadMessage entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
