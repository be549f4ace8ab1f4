/*
 * Stores accounts in the ACCOUNT table of the "ACCOUNT_V2" database, one row per UID, with both
 * tokens held as JSON text. switchAccount demotes the current row to inactive before it saves the
 * new account as current. The read methods return null when reading fails.
 */
package com.norvitix.emore.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {

    private SQLiteDatabase database;

    /**
     * The writable database is opened in the constructor, on the calling thread.
     */
    public AccountDao(Context context) {
        AccountDatabaseHelper helper = new AccountDatabaseHelper(context, "ACCOUNT_V2", 1);
        database = helper.getWritableDatabase();
    }

    /**
     * Reads columns by position and relies on the order of the CREATE TABLE: UID, STATUS,
     * UPDATE_TIME, USERNAME, PASSWORD, TOKEN, SINATOKEN. Because the queries use SELECT *,
     * reordering the schema would misread fields. Empty or null token text leaves that token null.
     */
    private Account readAccount(Cursor cursor) {
        Account account = new Account();

        long uid = cursor.getLong(0);
        int status = cursor.getInt(1);
        long updateTime = cursor.getLong(2);
        String username = cursor.getString(3);
        String password = cursor.getString(4);
        String tokenStr = cursor.getString(5);
        String sinaTokenStr = cursor.getString(6);

        account.status = status;
        account.uid = uid;
        account.updateTime = updateTime;
        account.username = username;
        account.password = password;

        if (!TextUtils.isEmpty(tokenStr)) {
            account.token = GsonUtils.fromJson(tokenStr, Token.class);
        }

        if (!TextUtils.isEmpty(sinaTokenStr)) {
            account.sinaToken = GsonUtils.fromJson(sinaTokenStr, Token.class);
        }

        return account;
    }

    /**
     * Returns the first row with STATUS 1. It returns null when there is no such row or when
     * reading fails.
     */
    Account getCurrentAccount() {
        String sql = "SELECT * FROM ACCOUNT WHERE STATUS = ?;";

        Cursor cursor = database.rawQuery(sql, new String[] {
                String.valueOf(Account.STATUS_CURRENT)
        });

        try {
            if (cursor.moveToNext()) {
                return readAccount(cursor);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
            Logger.debug(this, "cursor.close");
        }
    }

    /**
     * A null account throws before anything is written. If the new account has the same uid as the
     * current one, the demoted row is then replaced by the later save.
     */
    void switchAccount(Account account) {
        if (account == null) {
            throw new NullPointerException();
        }

        Account currentAccount = getCurrentAccount();
        Logger.debug(this, "using account %s", account);
        if (currentAccount != null) {
            currentAccount.status = Account.STATUS_INACTIVE;
            currentAccount.updateTime = System.currentTimeMillis();
            saveAccount(currentAccount);
        }

        account.status = Account.STATUS_CURRENT;
        account.updateTime = System.currentTimeMillis();
        saveAccount(account);
    }

    /**
     * Newest update first. It returns an empty list for an empty table and null if reading fails.
     */
    List<Account> getAllAccounts() {
        Cursor cursor = database.rawQuery("SELECT * FROM ACCOUNT ORDER BY UPDATE_TIME DESC;", null);
        try {
            List<Account> accountList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Account account = readAccount(cursor);
                accountList.add(account);
            }

            return accountList;
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
            Logger.debug(this, "cursor.close");
        }

    }

    /**
     * CONFLICT_REPLACE on the UID primary key makes this an upsert: saving an existing uid
     * replaces its whole row.
     */
    public void saveAccount(Account account) {
        ContentValues values = new ContentValues();
        values.put("UID", account.uid);
        values.put("STATUS", account.status);
        values.put("UPDATE_TIME", account.updateTime);
        values.put("USERNAME", account.username);
        values.put("PASSWORD", account.password);
        values.put("TOKEN", GsonUtils.toJson(account.token));
        values.put("SINATOKEN", GsonUtils.toJson(account.sinaToken));

        database.insertWithOnConflict("ACCOUNT", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Deletes by uid. An unknown uid changes nothing.
     */
    void deleteAccount(Account account) {
        database.delete("ACCOUNT", "UID=?", new String[] {
                String.valueOf(account.getUid())
        });
    }

}
