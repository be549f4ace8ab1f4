/*
 * Maps SimpleUser objects to the seven-column SIMPLE_USER table for greenDAO, keyed by the text
 * idstr. AbstractDao drives it: createTable and dropTable manage the schema, the two bindValues
 * overloads write an entity into statement parameters 1 to 7, and readKey and the readEntity pair
 * read the same columns back from a cursor starting at a given offset. The Properties ordinals,
 * the CREATE TABLE column order, the bind indices minus one and the cursor offsets must stay
 * aligned, so adding or reordering a field means changing all four.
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
 * DAO for table "SIMPLE_USER".
*/
public class SimpleUserDao extends AbstractDao<SimpleUser, String> {

    public static final String TABLENAME = "SIMPLE_USER";

    /**
     * Properties of entity SimpleUser.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes IDSTR the key column; ordinals 0 to 6
         * follow the table's column order.
         */
        public final static Property Idstr = new Property(0, String.class, "idstr", true, "IDSTR");
        public final static Property Avatar_large = new Property(1, String.class, "avatar_large", false, "AVATAR_LARGE");
        /**
         * Boolean and Integer properties are stored in INTEGER columns, and verified becomes 1 or
         * 0.
         */
        public final static Property Verified = new Property(2, Boolean.class, "verified", false, "VERIFIED");
        public final static Property Verified_type = new Property(3, Integer.class, "verified_type", false, "VERIFIED_TYPE");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        public final static Property Screen_name = new Property(6, String.class, "screen_name", false, "SCREEN_NAME");
    }


    public SimpleUserDao(DaoConfig config) {
        super(config);
    }
    
    public SimpleUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false this runs plain CREATE TABLE "SIMPLE_USER" (...), which fails if
        // the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"SIMPLE_USER\" (" + //
                "\"IDSTR\" TEXT PRIMARY KEY NOT NULL ," + // 0: idstr
                "\"AVATAR_LARGE\" TEXT," + // 1: avatar_large
                "\"VERIFIED\" INTEGER," + // 2: verified
                "\"VERIFIED_TYPE\" INTEGER," + // 3: verified_type
                "\"REMARK\" TEXT," + // 4: remark
                "\"GENDER\" TEXT," + // 5: gender
                "\"SCREEN_NAME\" TEXT);"); // 6: screen_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "SIMPLE_USER", which does nothing
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIMPLE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SimpleUser entity) {
        // Clearing first turns every skipped null field into NULL; otherwise a reused statement
        // would keep values from the previously bound entity.
        stmt.clearBindings();
 
        String idstr = entity.getIdstr();
        if (idstr != null) {
            stmt.bindString(1, idstr);
        }
 
        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(2, avatar_large);
        }
 
        Boolean verified = entity.getVerified();
        if (verified != null) {
            // A true verified binds 1 and false binds 0. A null Boolean leaves parameter 3
            // unbound, so the column holds NULL and all three states are kept.
            stmt.bindLong(3, verified ? 1L: 0L);
        }
 
        Integer verified_type = entity.getVerified_type();
        if (verified_type != null) {
            // The Integer unboxes and widens to long, so a verified_type of 2 binds as 2L.
            stmt.bindLong(4, verified_type);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String screen_name = entity.getScreen_name();
        if (screen_name != null) {
            stmt.bindString(7, screen_name);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SimpleUser entity) {
        // This overload repeats the SQLiteStatement version for greenDAO's Database wrapper
        // statements; keep the two in step when fields change.
        stmt.clearBindings();
 
        String idstr = entity.getIdstr();
        if (idstr != null) {
            stmt.bindString(1, idstr);
        }
 
        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(2, avatar_large);
        }
 
        Boolean verified = entity.getVerified();
        if (verified != null) {
            stmt.bindLong(3, verified ? 1L: 0L);
        }
 
        Integer verified_type = entity.getVerified_type();
        if (verified_type != null) {
            stmt.bindLong(4, verified_type);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String screen_name = entity.getScreen_name();
        if (screen_name != null) {
            stmt.bindString(7, screen_name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SimpleUser readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before it is read, because the numeric getters cannot
        // report NULL and the difference between unset and false or 0 would be lost.
        SimpleUser entity = new SimpleUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idstr
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avatar_large
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // verified
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // verified_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // screen_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SimpleUser entity, int offset) {
        // Overwrites all seven fields of an existing instance in the same order as the constructor
        // above, setting null wherever a column is NULL.
        entity.setIdstr(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAvatar_large(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVerified(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setVerified_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScreen_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SimpleUser entity, long rowId) {
        // The key is the entity's own idstr, so the SQLite row id is ignored and idstr is returned
        // unchanged.
        return entity.getIdstr();
    }
    
    @Override
    public String getKey(SimpleUser entity) {
        if(entity != null) {
            return entity.getIdstr();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SimpleUser entity) {
        // Expects a non-null entity, unlike getKey; an entity with a null idstr counts as having
        // no key.
        return entity.getIdstr() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
