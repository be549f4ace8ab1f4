package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.database.bean.UploadImageResponse;
import com.norvitix.emore.database.bean.UploadImageResponseDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Upload-response store over a greenDAO UploadImageResponseDao. load takes an image path and
 * matches the ImagePath column, not the key, while delete removes by primary key. The two may
 * therefore be called with different kinds of String.
 */
public class UploadImageResponseDataSourceImpl implements UploadImageResponseDataSource{

    private UploadImageResponseDao uploadImageResponseDao;

    public UploadImageResponseDataSourceImpl(UploadImageResponseDao uploadImageResponseDao) {
        this.uploadImageResponseDao = uploadImageResponseDao;
    }

    @Override
    public long insert(UploadImageResponse uploadImageResponse) {
        return uploadImageResponseDao.insertOrReplace(uploadImageResponse);
    }

    @Override
    public UploadImageResponse load(String path) {
        QueryBuilder<UploadImageResponse> queryBuilder = uploadImageResponseDao.queryBuilder();
        queryBuilder.where(UploadImageResponseDao.Properties.ImagePath.eq(path));
        List<UploadImageResponse> responses = queryBuilder.list();
        // An empty result gives null. When several rows share a path, the first in query order is
        // returned.
        return responses != null && responses.size() > 0 ? responses.get(0) : null;
    }

    @Override
    public void delete(String id) {
        uploadImageResponseDao.deleteByKey(id);
    }
}
