package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.database.bean.SimpleUser;
import com.norvitix.emore.database.bean.SimpleUserDao;

import java.util.List;

/**
 * Simple-user store over a greenDAO SimpleUserDao. Single and bulk inserts overwrite rows with
 * matching keys. loadAll runs an unconditioned query, and deleteByIds removes every listed key in
 * one transaction. UserDataSourceImpl writes here when it inserts a user.
 */
public class SimpleUserDataSourceImpl implements SimpleUserDataSource {

    private SimpleUserDao simpleUserDao;

    public SimpleUserDataSourceImpl(SimpleUserDao simpleUserDao) {
        this.simpleUserDao = simpleUserDao;
    }

    @Override
    public long insert(SimpleUser statusImage) {
        return simpleUserDao.insertOrReplace(statusImage);
    }

    @Override
    public SimpleUser load(String id) {
        return simpleUserDao.load(id);
    }

    @Override
    public List<SimpleUser> loadAll() {
        // No conditions are added, so every stored simple user is returned.
        return simpleUserDao.queryBuilder().list();
    }

    @Override
    public void insertAll(List<SimpleUser> simpleUsers) {
        simpleUserDao.insertOrReplaceInTx(simpleUsers);
    }

    @Override
    public void delete(String id) {
        simpleUserDao.deleteByKey(id);
    }

    @Override
    public void deleteByIds(List<String> ids) {
        // Ids with no stored row are simply skipped by the delete statement.
        simpleUserDao.deleteByKeyInTx(ids);
    }
}
