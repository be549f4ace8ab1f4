package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.DraftDao;

import java.util.List;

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
        org.a.a.e.g<Draft> queryBuilder = draftDao.queryBuilder();
        // (status 2 or 3) or (status 4 with a create_at condition against five minutes ago)
        return queryBuilder.a(queryBuilder.a(queryBuilder.a(DraftDao.Properties.Status.a(2), DraftDao.Properties.Status.a(3),
                new org.a.a.e.i[0]),
                queryBuilder.b(DraftDao.Properties.Status.a(4), DraftDao.Properties.Create_at.b(System
                        .currentTimeMillis() - (1000 * 60 * 5))), new org.a.a.e.i[0]), new org.a.a.e.i[0]).d();
    }

    @Override
    public List<Draft> queryPage(long timeThreshold, int pageSize, int page) {
        // Uses the same filter as countRecent, so change both together. page is 1-based: page 1 is
        // shifted to 0 and page 3 to 2.
        org.a.a.e.g<Draft> queryBuilder = draftDao.queryBuilder();
        // (status 2 or 3) or (status 4 with a create_at condition against five minutes ago)
        List<Draft> draftQuery = queryBuilder.a(queryBuilder.a(queryBuilder
                .a(DraftDao.Properties.Status.a(2), DraftDao.Properties.Status.a(3), new org.a.a.e.i[0]),
                queryBuilder.b(DraftDao.Properties.Status.a(4), DraftDao.Properties.Create_at.b(System
                        .currentTimeMillis() - (1000 * 60 * 5))), new org.a.a.e.i[0]), new org.a.a.e.i[0])
                .a(pageSize).b(page - 1)
                .a(DraftDao.Properties.Create_at)
                .c();
        return draftQuery;
    }

    @Override
    public void delete(Long id) {
        draftDao.deleteByKey(id);
    }
}
