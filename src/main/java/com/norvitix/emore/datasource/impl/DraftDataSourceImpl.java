package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.DraftDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Thin layer over DraftDao. insert replaces any draft stored under the same key.
 */
public class DraftDataSourceImpl implements DraftDataSource  {
    private DraftDao draftDao;

    public DraftDataSourceImpl(DraftDao draftDao) {
        this.draftDao = draftDao;
    }

    @Override
    public long insert(Draft draft) {
        return draftDao.insertOrReplace(draft);
    }

    @Override
    public Draft load(Long id) {
        return draftDao.load(id);
    }

    @Override
    public long countRecent() {
        // The cutoff is 1000 * 60 * 5 = 300000 ms before now, taken again from the clock on every
        // call.
        QueryBuilder<Draft> queryBuilder = draftDao.queryBuilder();
        // (status 2 or 3) or (status 4 with a create_at condition against five minutes ago)
        return queryBuilder.where(queryBuilder.or(queryBuilder.or(DraftDao.Properties.Status.eq(2), DraftDao.Properties.Status.eq(3),
                new WhereCondition[0]),
                queryBuilder.and(DraftDao.Properties.Status.eq(4), DraftDao.Properties.Create_at.lt(System
                        .currentTimeMillis() - (1000 * 60 * 5))), new WhereCondition[0]), new WhereCondition[0]).count();
    }

    @Override
    public List<Draft> queryPage(long timeThreshold, int pageSize, int page) {
        // Uses the same filter as countRecent, so change both together. page is 1-based: page 1 starts
        // at row 0 and page 3 at row 2 * pageSize.
        QueryBuilder<Draft> queryBuilder = draftDao.queryBuilder();
        // (status 2 or 3) or (status 4 with a create_at condition against five minutes ago)
        List<Draft> draftQuery = queryBuilder.where(queryBuilder.or(queryBuilder
                .or(DraftDao.Properties.Status.eq(2), DraftDao.Properties.Status.eq(3), new WhereCondition[0]),
                queryBuilder.and(DraftDao.Properties.Status.eq(4), DraftDao.Properties.Create_at.lt(System
                        .currentTimeMillis() - (1000 * 60 * 5))), new WhereCondition[0]), new WhereCondition[0])
                .limit(pageSize).offset((page - 1) * pageSize)
                .orderDesc(DraftDao.Properties.Create_at)
                .list();
        return draftQuery;
    }

    @Override
    public void delete(Long id) {
        draftDao.deleteByKey(id);
    }
}
