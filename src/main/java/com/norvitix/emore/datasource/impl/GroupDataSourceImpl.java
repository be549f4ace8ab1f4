/*
 * Group store that forwards to a greenDAO GroupDao. Single and bulk inserts overwrite any row with
 * the same key. clear deletes every group row, and load and delete go by the String key.
 */
package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.GroupDataSource;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.database.bean.GroupDao;

import java.util.List;

public class GroupDataSourceImpl implements GroupDataSource{

    private GroupDao groupDao;

    public GroupDataSourceImpl(GroupDao groupDao) {
        this.groupDao = groupDao;
    }

    @Override
    public long insert(Group Group) {
        return groupDao.insertOrReplace(Group);
    }

    @Override
    public Group load(String id) {
        return groupDao.load(id);
    }

    @Override
    public void clear() {
        groupDao.deleteAll();
    }

    @Override
    public void insertAll(List<Group> groups) {
        // The whole list is written in one transaction, so duplicates within it end with the last
        // one written.
        groupDao.insertOrReplaceInTx(groups);
    }

    @Override
    public void delete(String id) {
        groupDao.deleteByKey(id);
    }

}
