/*
 * Holds one DAO per entity for a single session on a database. The constructor clones each
 * DaoConfig that DaoMaster registered, sets up that clone's identity scope, builds the DAO on it
 * and maps the entity class to that DAO, so DAOs from different sessions never share cached
 * entities.
 */
package com.norvitix.emore.database.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the master configs; each carries the table metadata and this session's
     * identity scope, and clear empties these scopes.
     */
    private final DaoConfig draftDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig keymapDaoConfig;
    private final DaoConfig messageAttachInfoDaoConfig;
    private final DaoConfig simpleUserDaoConfig;
    private final DaoConfig statusDaoConfig;
    private final DaoConfig unReadMessageDaoConfig;
    private final DaoConfig uploadImageResponseDaoConfig;
    private final DaoConfig urlInfoDaoConfig;
    private final DaoConfig userDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and shared by every caller of this
     * session.
     */
    private final DraftDao draftDao;
    private final GroupDao groupDao;
    private final KeymapDao keymapDao;
    private final MessageAttachInfoDao messageAttachInfoDao;
    private final SimpleUserDao simpleUserDao;
    private final StatusDao statusDao;
    private final UnReadMessageDao unReadMessageDao;
    private final UploadImageResponseDao uploadImageResponseDao;
    private final UrlInfoDao urlInfoDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database for the session's own queries and transactions before any DAO is
        // built.
        super(db);

        // Cloning keeps the master's config unchanged, so identity scopes set up here belong to
        // this session only; the get returns null, and clone then throws NullPointerException, if
        // DaoMaster had not registered that class.
        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        // Sets up this config's entity cache according to type: Session keeps one instance per
        // key, None keeps no cache.
        draftDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        keymapDaoConfig = daoConfigMap.get(KeymapDao.class).clone();
        keymapDaoConfig.initIdentityScope(type);

        messageAttachInfoDaoConfig = daoConfigMap.get(MessageAttachInfoDao.class).clone();
        messageAttachInfoDaoConfig.initIdentityScope(type);

        simpleUserDaoConfig = daoConfigMap.get(SimpleUserDao.class).clone();
        simpleUserDaoConfig.initIdentityScope(type);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.initIdentityScope(type);

        unReadMessageDaoConfig = daoConfigMap.get(UnReadMessageDao.class).clone();
        unReadMessageDaoConfig.initIdentityScope(type);

        uploadImageResponseDaoConfig = daoConfigMap.get(UploadImageResponseDao.class).clone();
        uploadImageResponseDaoConfig.initIdentityScope(type);

        urlInfoDaoConfig = daoConfigMap.get(UrlInfoDao.class).clone();
        urlInfoDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has been cloned and scoped, so it reads rows
        // through this session's scope.
        draftDao = new DraftDao(draftDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        keymapDao = new KeymapDao(keymapDaoConfig, this);
        messageAttachInfoDao = new MessageAttachInfoDao(messageAttachInfoDaoConfig, this);
        simpleUserDao = new SimpleUserDao(simpleUserDaoConfig, this);
        statusDao = new StatusDao(statusDaoConfig, this);
        unReadMessageDao = new UnReadMessageDao(unReadMessageDaoConfig, this);
        uploadImageResponseDao = new UploadImageResponseDao(uploadImageResponseDaoConfig, this);
        urlInfoDao = new UrlInfoDao(urlInfoDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can find the
        // right DAO from an object's class.
        registerDao(Draft.class, draftDao);
        registerDao(Group.class, groupDao);
        registerDao(Keymap.class, keymapDao);
        registerDao(MessageAttachInfo.class, messageAttachInfoDao);
        registerDao(SimpleUser.class, simpleUserDao);
        registerDao(Status.class, statusDao);
        registerDao(UnReadMessage.class, unReadMessageDao);
        registerDao(UploadImageResponse.class, uploadImageResponseDao);
        registerDao(UrlInfo.class, urlInfoDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties the entity cache of all ten configs, so later loads read from the database instead
     * of returning cached objects; rows in the database are not touched.
     */
    public void clear() {
        draftDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        keymapDaoConfig.clearIdentityScope();
        messageAttachInfoDaoConfig.clearIdentityScope();
        simpleUserDaoConfig.clearIdentityScope();
        statusDaoConfig.clearIdentityScope();
        unReadMessageDaoConfig.clearIdentityScope();
        uploadImageResponseDaoConfig.clearIdentityScope();
        urlInfoDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so all calls on one session use the
     * same DAO and identity scope.
     */
    public DraftDao getDraftDao() {
        return draftDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public KeymapDao getKeymapDao() {
        return keymapDao;
    }

    public MessageAttachInfoDao getMessageAttachInfoDao() {
        return messageAttachInfoDao;
    }

    public SimpleUserDao getSimpleUserDao() {
        return simpleUserDao;
    }

    public StatusDao getStatusDao() {
        return statusDao;
    }

    public UnReadMessageDao getUnReadMessageDao() {
        return unReadMessageDao;
    }

    public UploadImageResponseDao getUploadImageResponseDao() {
        return uploadImageResponseDao;
    }

    public UrlInfoDao getUrlInfoDao() {
        return urlInfoDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
