/*
 * Maps each DAO to a data source by constructing a new implementation around it. The methods hold
 * no state and cache nothing, so every call returns a distinct object, and any sharing has to come
 * from the providers that call them. Two sources depend on others: a StatusDataSource needs a
 * UserDataSource, which in turn needs a SimpleUserDataSource. Building a status source therefore
 * pulls in that whole chain.
 */
package com.norvitix.emore.di.local;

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
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.GroupDataSource;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.datasource.impl.DraftDataSourceImpl;
import com.norvitix.emore.datasource.impl.GroupDataSourceImpl;
import com.norvitix.emore.datasource.impl.KeymapDataSourceImpl;
import com.norvitix.emore.datasource.impl.MessageAttachInfoDataSourceImpl;
import com.norvitix.emore.datasource.impl.SimpleUserDataSourceImpl;
import com.norvitix.emore.datasource.impl.StatusDataSourceImpl;
import com.norvitix.emore.datasource.impl.UnReadMessageDataSourceImpl;
import com.norvitix.emore.datasource.impl.UploadImageResponseDataSourceImpl;
import com.norvitix.emore.datasource.impl.UrlInfoDataSourceImpl;
import com.norvitix.emore.datasource.impl.UserDataSourceImpl;

/**
 * Has no fields, so one instance can back every factory in the dao package at once.
 */
public class DataModule {

    public DraftDataSource provideDraftRepository(DraftDao draftDao) {
        return new DraftDataSourceImpl(draftDao);
    }

    public GroupDataSource provideGroupRepository(GroupDao groupDao) {
        return new GroupDataSourceImpl(groupDao);
    }

    public KeymapDataSource provideKeymapRepository(KeymapDao keymapDao) {
        return new KeymapDataSourceImpl(keymapDao);
    }

    public MessageAttachInfoDataSource provideMessageAttachInfoRepository(MessageAttachInfoDao dao) {
        return new MessageAttachInfoDataSourceImpl(dao);
    }

    public UnReadMessageDataSource provideUnReadMessageRepository(UnReadMessageDao dao) {
        return new UnReadMessageDataSourceImpl(dao);
    }

    public SimpleUserDataSource provideSimpleUserRepository(SimpleUserDao dao) {
        return new SimpleUserDataSourceImpl(dao);
    }

    /**
     * Both arguments go straight to the constructor unchecked. StatusRepositoryFactory, for
     * example, passes whatever its userRepositoryProvider returns at that moment.
     */
    public StatusDataSource provideStatusRepository(StatusDao dao, UserDataSource userDataSource) {
        return new StatusDataSourceImpl(dao, userDataSource);
    }

    public UploadImageResponseDataSource provideUploadImageResponseRepository(UploadImageResponseDao dao) {
        return new UploadImageResponseDataSourceImpl(dao);
    }

    public UrlInfoDataSource provideUrlInfoRepository(UrlInfoDao dao) {
        return new UrlInfoDataSourceImpl(dao);
    }

    /**
     * A SimpleUserDataSource must be obtainable before a UserDataSource can be made, and so before
     * any StatusDataSource.
     */
    public UserDataSource provideUserRepository(UserDao dao, SimpleUserDataSource simpleUserDataSource) {
        return new UserDataSourceImpl(dao, simpleUserDataSource);
    }
}
