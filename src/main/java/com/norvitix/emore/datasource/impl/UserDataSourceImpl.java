package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.database.bean.SimpleUser;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.database.bean.UserDao;

import java.util.List;

/**
 * User store over a greenDAO UserDao that mirrors followed users into the simple-user store.
 * insert upserts a SimpleUser built from the user when following is true, and deletes the simple
 * user by id string otherwise. It then replaces the user row. update, insertAll, load and
 * loadByName touch only user rows.
 */
public class UserDataSourceImpl implements UserDataSource {

    private UserDao userDao;
    private SimpleUserDataSource simpleUserDataSource;

    public UserDataSourceImpl(UserDao userDao, SimpleUserDataSource simpleUserDataSource) {
        this.userDao = userDao;
        this.simpleUserDataSource = simpleUserDataSource;
    }

    @Override
    public long insert(User user) {
        if (user.getFollowing()) {
            // The simple-user write happens before the user row is replaced, so a later failure
            // can leave the two stores out of step.
            simpleUserDataSource.insert(SimpleUser.user2SimpleUser(user));
        } else {
            simpleUserDataSource.delete(user.getIdstr());
        }
        return userDao.insertOrReplace(user);
    }

    @Override
    public User load(Long id) {
        return userDao.load(id);
    }

    @Override
    public User loadByName(String name) {
        // Name is not the key, so several rows may match. The first one the query returns is used,
        // and no match gives null.
        List<User> users = userDao.queryBuilder().where(UserDao.Properties.Name.eq(name)).list();
        return users.size() > 0 ? users.get(0) : null;
    }

    @Override
    public void update(User user) {
        userDao.update(user);
    }

    @Override
    public void insertAll(List<User> users) {
        // This bulk path skips the simple-user mirroring that insert performs, so following
        // changes are not reflected there.
        userDao.insertOrReplaceInTx(users);
    }

    @Override
    public void delete(Long id) {
        userDao.deleteByKey(id);
    }
}
