/*
 * Opens a separate SQLite database for each user id and returns a greenDAO session on it. DBHelp
 * supplies the schema version and table creation from DaoMaster.OpenHelper and overrides upgrades
 * so that they drop and rebuild every table.
 */
package com.norvitix.emore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvitix.emore.database.bean.DaoMaster;
import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.SharedPrefsManager;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DBManager {

    /**
     * The database name is built from the uid, so uid 42 opens EMORE_42 and each user gets a
     * separate file; getWritableDatabase creates it or runs onCreate or onUpgrade first as needed.
     */
    public static DaoSession newDaoSession(Context context, long uid, boolean encryption) {
        Logger.log("DBManager_____", "newDaoSession %s", uid);
        // IdentityScopeType.None gives a session without an entity cache, so each load builds
        // fresh objects instead of returning a shared instance per key.
        return new DaoMaster(new DBHelp(context,  "EMORE_" + uid, null).getWritableDatabase()).newSession(IdentityScopeType.None);
    }

    /**
     * Inherits onCreate and the schema version 20 from DaoMaster.OpenHelper; only upgrade handling
     * is replaced here.
     */
    public static class DBHelp extends DaoMaster.OpenHelper {
        public DBHelp(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            spBuilder = new SharedPrefsManager(context);
        }

        /**
         * Built from the same context in the constructor.
         */
        com.norvitix.lib.util.SharedPrefsManager spBuilder;

        // Upgrading to any of these schema versions recreates all tables.
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only newVersion is tested, and oldVersion plays no part; any newVersion from 2 to 20
            // falls through to the drop and rebuild, which discards all stored rows, while a value
            // outside that range leaves the tables as they are.
            switch (newVersion) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    // Dropping with ifExists true lets the drop succeed when some tables are
                    // absent, and the empty database then lets onCreate create every table without
                    // IF NOT EXISTS.
                    DaoMaster.dropAllTables(db, true);
                    onCreate(db);
                    break;
            }
        }

    }

}
