package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.Group;

import java.util.List;

/**
 * Group store keyed by String, adding clear and a bulk insert.
 */
public interface GroupDataSource extends BaseDataSource<Group, String> {

    void clear();

    void insertAll(List<Group> groups);
}
