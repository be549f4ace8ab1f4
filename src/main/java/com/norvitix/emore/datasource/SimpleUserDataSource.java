package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.SimpleUser;

import java.util.List;

/**
 * Simple-user store keyed by String, adding a load of every row, a bulk insert and a bulk delete
 * by id list.
 */
public interface SimpleUserDataSource extends BaseDataSource<SimpleUser, String>{

    List<SimpleUser> loadAll();

    void insertAll(List<SimpleUser> simpleUsers);

    void deleteByIds(List<String> ids);
}
