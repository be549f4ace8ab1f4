/*
 * Creates the ACCOUNT table the first time the database is opened. AccountDao opens it at version
 * 1, and onUpgrade does nothing, so raising the version would leave the table as it is.
 */
package com.norvitix.emore.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountDatabaseHelper extends SQLiteOpenHelper {

    public AccountDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AccountDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * AccountDao.readAccount reads these columns by position. Because UID is INTEGER PRIMARY KEY,
     * each uid has one row, which is what the replace in saveAccount relies on.
     */
    private static void createAccountTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("IF NOT EXISTS ").append("\"").append("ACCOUNT").append("\" (");
        sb.append("\"UID\" INTEGER PRIMARY KEY ,");
        sb.append("\"STATUS\" INTEGER,");
        sb.append("\"UPDATE_TIME\" INTEGER,");
        sb.append("\"USERNAME\" TEXT,");
        sb.append("\"PASSWORD\" TEXT,");
        sb.append("\"TOKEN\" TEXT,");
        sb.append("\"SINATOKEN\" TEXT );");
        db.execSQL(sb.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createAccountTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
