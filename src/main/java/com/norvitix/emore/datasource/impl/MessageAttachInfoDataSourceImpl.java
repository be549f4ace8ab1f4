package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.database.bean.MessageAttachInfo;
import com.norvitix.emore.database.bean.MessageAttachInfoDao;

/**
 * Message-attachment store that forwards each call to a greenDAO MessageAttachInfoDao. insert
 * overwrites any row with the same key and returns the row id. load and delete use the same String
 * key.
 */
public class MessageAttachInfoDataSourceImpl implements MessageAttachInfoDataSource {

    private MessageAttachInfoDao messageAttachInfoDao;

    public MessageAttachInfoDataSourceImpl(MessageAttachInfoDao messageAttachInfoDao) {
        this.messageAttachInfoDao = messageAttachInfoDao;
    }

    @Override
    public long insert(MessageAttachInfo userAttachInfo) {
        return messageAttachInfoDao.insertOrReplace(userAttachInfo);
    }

    @Override
    public MessageAttachInfo load(String id) {
        return messageAttachInfoDao.load(id);
    }

    @Override
    public void delete(String id) {
        messageAttachInfoDao.deleteByKey(id);
    }

}
