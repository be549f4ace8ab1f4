/*
 * Stores User objects in a sixteen-column SQLite table through greenDAO. Scalar fields map one to
 * one onto columns, booleans are written as 1 or 0, and the cover list passes through a
 * ListCoverConvert that turns it into text on write and back into a list on read. greenDAO calls
 * bindValues to fill insert and update statements, readEntity to rebuild a User from a cursor row,
 * and updateKeyAfterInsert to hand the new row id back to the entity. Column order in createTable,
 * parameter indices in bindValues and cursor offsets in readEntity all follow the Properties
 * ordinals, so a new field must go at the same position in each.
 */
package com.norvitix.emore.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvitix.emore.bean.UserCover;
import com.norvitix.emore.database.ListCoverConvert;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Ordinals match the column order in createTable and the cursor offsets in readEntity.
     */
    public static class Properties {
        /**
         * The key column is named _id and declared INTEGER PRIMARY KEY, which in SQLite makes it
         * the row id itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Idstr = new Property(1, String.class, "idstr", false, "IDSTR");
        public final static Property Screen_name = new Property(2, String.class, "screen_name", false, "SCREEN_NAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property Avatar_large = new Property(7, String.class, "avatar_large", false, "AVATAR_LARGE");
        public final static Property Verified = new Property(8, Boolean.class, "verified", false, "VERIFIED");
        public final static Property Verified_type = new Property(9, Integer.class, "verified_type", false, "VERIFIED_TYPE");
        /**
         * Primitive property types mark columns that are always bound and read without a null
         * check.
         */
        public final static Property Following = new Property(10, boolean.class, "following", false, "FOLLOWING");
        public final static Property Follow_me = new Property(11, boolean.class, "follow_me", false, "FOLLOW_ME");
        public final static Property Followers_count = new Property(12, int.class, "followers_count", false, "FOLLOWERS_COUNT");
        public final static Property Friends_count = new Property(13, int.class, "friends_count", false, "FRIENDS_COUNT");
        public final static Property Statuses_count = new Property(14, int.class, "statuses_count", false, "STATUSES_COUNT");
        /**
         * Declared as String because the column holds the converter's text form, not the List the
         * entity uses.
         */
        public final static Property Covers = new Property(15, String.class, "covers", false, "COVERS");
    }

    /**
     * One converter per DAO, shared by both bindValues overloads and readEntity, so writes and
     * reads use the same text format.
     */
    private final ListCoverConvert coversConverter = new ListCoverConvert();

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key has no NOT NULL, so an insert with a null id lets SQLite assign one; the five
        // primitive fields are NOT NULL because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"IDSTR\" TEXT," + // 1: idstr
                "\"SCREEN_NAME\" TEXT," + // 2: screen_name
                "\"NAME\" TEXT," + // 3: name
                "\"REMARK\" TEXT," + // 4: remark
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"GENDER\" TEXT," + // 6: gender
                "\"AVATAR_LARGE\" TEXT," + // 7: avatar_large
                "\"VERIFIED\" INTEGER," + // 8: verified
                "\"VERIFIED_TYPE\" INTEGER," + // 9: verified_type
                "\"FOLLOWING\" INTEGER NOT NULL," + // 10: following
                "\"FOLLOW_ME\" INTEGER NOT NULL," + // 11: follow_me
                "\"FOLLOWERS_COUNT\" INTEGER NOT NULL," + // 12: followers_count
                "\"FRIENDS_COUNT\" INTEGER NOT NULL," + // 13: friends_count
                "\"STATUSES_COUNT\" INTEGER NOT NULL," + // 14: statuses_count
                "\"COVERS\" TEXT);"); // 15: covers
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because the statement can be reused: each nullable field skipped
        // below must bind as NULL, not as the value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, SQLite chooses the row id, and updateKeyAfterInsert copies it
        // into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String idstr = entity.getIdstr();
        if (idstr != null) {
            stmt.bindString(2, idstr);
        }

        String screen_name = entity.getScreen_name();
        if (screen_name != null) {
            stmt.bindString(3, screen_name);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }

        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(8, avatar_large);
        }

        Boolean verified = entity.getVerified();
        if (verified != null) {
            // Booleans become 1 or 0; a null verified stays NULL so readEntity can return null
            // again.
            stmt.bindLong(9, verified ? 1L: 0L);
        }

        Integer verified_type = entity.getVerified_type();
        if (verified_type != null) {
            stmt.bindLong(10, verified_type);
        }
        // Indices 11 to 15 are bound on every call with no null check, since the getters return
        // primitives; false and 0 are both stored as 0.
        stmt.bindLong(11, entity.getFollowing() ? 1L: 0L);
        stmt.bindLong(12, entity.getFollow_me() ? 1L: 0L);
        stmt.bindLong(13, entity.getFollowers_count());
        stmt.bindLong(14, entity.getFriends_count());
        stmt.bindLong(15, entity.getStatuses_count());

        List<UserCover> covers = entity.getCovers();
        if (covers != null) {
            // Parameter 16 holds the converter's text; a null list leaves the column NULL, while
            // an empty list still goes through the converter.
            stmt.bindString(16, coversConverter.convertToDatabaseValue(covers));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; keep the
        // two in step when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String idstr = entity.getIdstr();
        if (idstr != null) {
            stmt.bindString(2, idstr);
        }

        String screen_name = entity.getScreen_name();
        if (screen_name != null) {
            stmt.bindString(3, screen_name);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }

        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(8, avatar_large);
        }

        Boolean verified = entity.getVerified();
        if (verified != null) {
            stmt.bindLong(9, verified ? 1L: 0L);
        }

        Integer verified_type = entity.getVerified_type();
        if (verified_type != null) {
            stmt.bindLong(10, verified_type);
        }
        stmt.bindLong(11, entity.getFollowing() ? 1L: 0L);
        stmt.bindLong(12, entity.getFollow_me() ? 1L: 0L);
        stmt.bindLong(13, entity.getFollowers_count());
        stmt.bindLong(14, entity.getFriends_count());
        stmt.bindLong(15, entity.getStatuses_count());

        List<UserCover> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(16, coversConverter.convertToDatabaseValue(covers));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset points at this entity's first column in the cursor, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Each offset + n matches ordinal n in Properties; nullable columns are checked with
        // isNull so they come back as null rather than 0 or false.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdstr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScreen_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar_large(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads as true: a stored 1 gives true, a stored 0 gives false.
        entity.setVerified(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setVerified_type(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // No isNull check here: these columns are NOT NULL, so a value is always present.
        entity.setFollowing(cursor.getShort(offset + 10) != 0);
        entity.setFollow_me(cursor.getShort(offset + 11) != 0);
        entity.setFollowers_count(cursor.getInt(offset + 12));
        entity.setFriends_count(cursor.getInt(offset + 13));
        entity.setStatuses_count(cursor.getInt(offset + 14));
        // The stored text goes back through the same converter; a NULL column gives a null list
        // without calling it.
        entity.setCovers(cursor.isNull(offset + 15) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 15)));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // With _id as INTEGER PRIMARY KEY the SQLite row id is the key, so after an insert where
        // SQLite chose, say, row 7, the entity's id becomes 7 and later updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity as well as for an unsaved one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Expects a non-null entity; false means the user has not been given an id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
