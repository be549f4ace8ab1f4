package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.Status;

import java.util.List;

/**
 * Status store keyed by Long, adding bulk insert, update, and the paired clear and clearAll calls.
 */
public interface StatusDataSource extends BaseDataSource<Status, Long> {

    void clear();

    void insertAll(List<Status> statuses);

    void update(Status status);

    void clearAll();
}
