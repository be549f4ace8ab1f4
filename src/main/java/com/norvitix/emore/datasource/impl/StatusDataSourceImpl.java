/*
 * Status store over a greenDAO StatusDao that also keeps status authors in the user store. A
 * single insert saves the author and the retweeted status's author first, choosing insert or
 * update for each user, and then replaces the status row. load reattaches the author from the user
 * store. A bulk insert writes the statuses, then keeps the stored covers on the incoming authors
 * and replaces those users. clear begins a transaction on the DAO's database and clearAll commits
 * and ends it, so the two calls must be paired in that order.
 */
package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.StatusDao;
import com.norvitix.emore.database.bean.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusDataSourceImpl implements StatusDataSource{

    private UserDataSource userDataSource;

    private StatusDao statusDao;

    public StatusDataSourceImpl(StatusDao statusDao, UserDataSource userDataSource) {
        this.userDataSource = userDataSource;
        this.statusDao = statusDao;
    }

    /**
     * A null or non-positive user id leaves the status's user as it is. Otherwise whatever the
     * user store returns for that id is set, even null.
     */
    private void attachUser(Status status) {
        Long userId = status.getUser_id();
        if (userId != null && userId > 0) {
            User user = userDataSource.load(status.getUser_id());
            status.setUser(user);
        }
    }

    /**
     * Users are saved before the status row. Both the author and the retweeted status's author are
     * updated when already stored and inserted otherwise.
     */
    private long saveWithUsers(Status status) {
        User user = status.getUser();
        if (user != null) {
            saveUser(user);
        }

        if (status.getRetweeted_status() != null) {
            user = status.getRetweeted_status().getUser();
            if (user != null) {
                saveUser(user);
            }
        }

        // The row id from insertOrReplace is what insert returns to its caller.
        return statusDao.insertOrReplace(status);
    }

    /**
     * A lookup by id picks the path: a missing user is inserted as a one-element list and an
     * existing one is updated. With UserDataSourceImpl, going through insertAll means the
     * following-based simple-user sync in its insert does not run here.
     */
    private void saveUser(User user) {
        if (userDataSource.load(user.getId()) == null) {
            userDataSource.insertAll(Collections.singletonList(user));
        } else {
            userDataSource.update(user);
        }
    }

    @Override
    public long insert(Status status) {
        return saveWithUsers(status);
    }

    @Override
    public Status load(Long aLong) {
        // No status with this key yields null, and no user lookup happens.
        Status status = statusDao.load(aLong);
        if (status != null) {
            attachUser(status);
        }
        return status;
    }

    @Override
    public void clear() {
        // Begins a database transaction and deletes nothing itself. Everything written on this
        // database until clearAll runs is committed together when clearAll ends it.
        statusDao.getDatabase().beginTransaction();
    }

    @Override
    public void update(Status status) {
        // Updates only the status row; the attached users are not written.
        statusDao.update(status);
    }

    @Override
    public void insertAll(List<Status> statuses) {
        // Statuses are written in one transaction before any user is touched, and the users follow
        // in a separate bulk call.
        statusDao.insertOrReplaceInTx(statuses);

        List<User> users = new ArrayList<>(statuses.size());
        for (Status status : statuses) {
            if (status != null && status.getUser() != null) {
                User u = status.getUser();
                if (u != null) {
                    User oldUser = userDataSource.load(u.getId());
                    if (oldUser != null) {
                        // The stored covers replace the incoming value, so this bulk write never
                        // changes a user's saved covers.
                        u.setCovers(oldUser.getCovers());
                    }
                    users.add(u);
                }
            }
        }

        // The user write is skipped when no status carried an author.
        if (!users.isEmpty()) {
            userDataSource.insertAll(users);
        }
    }

    @Override
    public void delete(Long aLong) {
        statusDao.deleteByKey(aLong);
    }

    @Override
    public void clearAll() {
        // Marks the transaction opened by clear as successful and ends it, committing the writes
        // made in between.
        statusDao.getDatabase().setTransactionSuccessful();
        statusDao.getDatabase().endTransaction();
    }
}
