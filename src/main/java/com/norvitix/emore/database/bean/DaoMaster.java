/*
 * Defines the schema, version 20 with ten tables, and opens sessions over it. The static create
 * and drop methods call each DAO's table statements in the same fixed list, the OpenHelper
 * subclasses hook them into database creation and upgrade, and the constructor registers the ten
 * DAO classes whose configs every DaoSession later clones.
 */
package com.norvitix.emore.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes existing databases go
     * through onUpgrade on their next open.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails if that table already exists; with true,
        // existing tables are left alone.
        DraftDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        KeymapDao.createTable(db, ifNotExists);
        MessageAttachInfoDao.createTable(db, ifNotExists);
        SimpleUserDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
        UnReadMessageDao.createTable(db, ifNotExists);
        UploadImageResponseDao.createTable(db, ifNotExists);
        UrlInfoDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are not there are skipped instead of causing an error.
        DraftDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        KeymapDao.dropTable(db, ifExists);
        MessageAttachInfoDao.dropTable(db, ifExists);
        SimpleUserDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
        UnReadMessageDao.dropTable(db, ifExists);
        UploadImageResponseDao.dropTable(db, ifExists);
        UrlInfoDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }
    
    /**
     * Ties table creation to the open helper at SCHEMA_VERSION; subclasses must provide onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Tables are created without IF NOT EXISTS here because onCreate runs only for a
            // database that has no schema yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Both constructors fix the version at SCHEMA_VERSION through OpenHelper.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop is followed by onCreate so the database ends up with all ten tables, though
            // empty, at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens a writable database through DevOpenHelper, so upgrades wipe data, and returns a
     * session with the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the Android SQLiteDatabase in greenDAO's StandardDatabase and continues in the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Registering each DAO class fills the inherited daoConfigMap with one DaoConfig per DAO;
        // DaoSession looks up all ten, so a DAO added to the schema must be registered here as
        // well.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DraftDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(KeymapDao.class);
        registerDaoClass(MessageAttachInfoDao.class);
        registerDaoClass(SimpleUserDao.class);
        registerDaoClass(StatusDao.class);
        registerDaoClass(UnReadMessageDao.class);
        registerDaoClass(UploadImageResponseDao.class);
        registerDaoClass(UrlInfoDao.class);
        registerDaoClass(UserDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key inside the session, so loading the same row twice
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope; DBManager asks for None.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
