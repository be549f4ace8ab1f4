/*
 * Opens the app's database session with the key given at construction and hands out each table's
 * DAO from a supplied session. DaggerAppComponent calls createDaoSession once through a memoized
 * provider and passes that session to every provide method, so all DAOs share it.
 */
package com.norvitix.emore.di;

import android.content.Context;

import com.norvitix.emore.database.DBManager;
import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.DraftDao;
import com.norvitix.emore.database.bean.GroupDao;
import com.norvitix.emore.database.bean.KeymapDao;
import com.norvitix.emore.database.bean.MessageAttachInfoDao;
import com.norvitix.emore.database.bean.SimpleUserDao;
import com.norvitix.emore.database.bean.StatusDao;
import com.norvitix.emore.database.bean.UnReadMessageDao;
import com.norvitix.emore.database.bean.UploadImageResponseDao;
import com.norvitix.emore.database.bean.UrlInfoDao;
import com.norvitix.emore.database.bean.UserDao;

public class DaoModule {

    /**
     * Fixed by the constructor and passed unchanged to DBManager.newDaoSession for every session
     * created.
     */
    private long databaseKey;

    public DaoModule(long databaseKey) {
        this.databaseKey = databaseKey;
    }

    /**
     * Opens a new session on each call, with false as the third argument; caching the session is
     * left to the caller.
     */
    DaoSession createDaoSession(Context context) {
        return DBManager.newDaoSession(context, databaseKey, false);
    }

    /**
     * The provide methods only read a DAO off the session they are given and create nothing, so
     * that session decides which database a DAO uses.
     */
    StatusDao provideStatusDao(DaoSession daoSession) {
        return daoSession.getStatusDao();
    }

    DraftDao provideDraftDao(DaoSession daoSession) {
        return daoSession.getDraftDao();
    }

    GroupDao provideGroupDao(DaoSession daoSession) {
        return daoSession.getGroupDao();
    }

    UnReadMessageDao provideUnReadMessageDao(DaoSession daoSession) {
        return daoSession.getUnReadMessageDao();
    }

    UploadImageResponseDao provideUploadImageResponseDao(DaoSession daoSession) {
        return daoSession.getUploadImageResponseDao();
    }

    UserDao provideUserDao(DaoSession daoSession) {
        return daoSession.getUserDao();
    }

    SimpleUserDao provideSimpleUserDao(DaoSession daoSession) {
        return daoSession.getSimpleUserDao();
    }

    UrlInfoDao provideUrlInfoDao(DaoSession daoSession) {
        return daoSession.getUrlInfoDao();
    }

    MessageAttachInfoDao provideMessageAttachInfoDao(DaoSession daoSession) {
        return daoSession.getMessageAttachInfoDao();
    }

    KeymapDao provideKeymapDao(DaoSession daoSession) {
        return daoSession.getKeymapDao();
    }
}
