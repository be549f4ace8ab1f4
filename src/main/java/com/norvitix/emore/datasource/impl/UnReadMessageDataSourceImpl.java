package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.UnReadMessageDao;

/**
 * Unread-message store over a greenDAO UnReadMessageDao keyed by user id. insert, load and delete
 * forward directly. updateCount loads a record, changes one counter picked by name and writes the
 * whole record back with insertOrReplace.
 */
public class UnReadMessageDataSourceImpl implements UnReadMessageDataSource{

    private UnReadMessageDao unReadMessageDao;

    public UnReadMessageDataSourceImpl(UnReadMessageDao unReadMessageDao) {
        this.unReadMessageDao = unReadMessageDao;
    }

    @Override
    public long insert(UnReadMessage unReadMessage) {
        return unReadMessageDao.insertOrReplace(unReadMessage);
    }

    @Override
    public UnReadMessage load(Long id) {
        return unReadMessageDao.load(id);
    }

    @Override
    public void updateCount(long uid, String field, int val) {
        // Only an existing record changes: when nothing is stored for uid, the method does nothing
        // and creates no record.
        UnReadMessage unReadMessage = unReadMessageDao.load(uid);
        if (unReadMessage != null) {
            // The field name is matched exactly against eight strings. The key "ststus" is the one
            // that sets status_home. Example: updateCount(7, "cmt", 3) loads record 7, sets its
            // cmt to 3 and replaces the row.
            if (field.equals("mention_status")) {
                unReadMessage.setMention_status(val);
            } else if (field.equals("mention_cmt")) {
                unReadMessage.setMention_cmt(val);
            } else if (field.equals("cmt")) {
                unReadMessage.setCmt(val);
            } else if (field.equals("ststus")) {
                unReadMessage.setStatus_home(val);
            } else if (field.equals("dm")) {
                unReadMessage.setDm_single(val);
            } else if (field.equals("attitude")) {
                unReadMessage.setAttitude(val);
            } else if (field.equals("follower")) {
                unReadMessage.setFollower(val);
            } else if (field.equals("msgbox")) {
                unReadMessage.setMsgbox(val);
            }
            // An unmatched field name still rewrites the record, unchanged.
            unReadMessageDao.insertOrReplace(unReadMessage);
        }
    }

    @Override
    public void delete(Long id) {
        unReadMessageDao.deleteByKey(id);
    }
}
