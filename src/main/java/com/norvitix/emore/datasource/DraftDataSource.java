package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.Draft;

import java.util.List;

/**
 * Draft store keyed by Long, with a count of recent drafts and a paged query.
 */
public interface DraftDataSource extends BaseDataSource<Draft, Long>  {
    long countRecent();
    List<Draft> queryPage(long timeThreshold, int pageSize, int page);
}
