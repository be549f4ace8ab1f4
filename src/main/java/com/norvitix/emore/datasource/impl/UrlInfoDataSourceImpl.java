package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.database.bean.UrlInfo;
import com.norvitix.emore.database.bean.UrlInfoDao;

/**
 * URL-info store that forwards each call to a greenDAO UrlInfoDao. insert overwrites any row with
 * the same String key.
 */
public class UrlInfoDataSourceImpl implements UrlInfoDataSource {

    private UrlInfoDao urlInfoDao;

    public UrlInfoDataSourceImpl(UrlInfoDao urlInfoDao) {
        this.urlInfoDao = urlInfoDao;
    }

    @Override
    public long insert(UrlInfo urlInfo) {
        return urlInfoDao.insertOrReplace(urlInfo);
    }

    @Override
    public UrlInfo load(String id) {
        return urlInfoDao.load(id);
    }

    @Override
    public void delete(String id) {
        urlInfoDao.deleteByKey(id);
    }
}
