package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.User;

import java.util.List;

/**
 * User store keyed by Long, adding lookup by name, update and bulk insert.
 */
public interface UserDataSource extends BaseDataSource<User, Long> {

    User loadByName(String name);

    void update(User user);

    void insertAll(List<User> users);
}
