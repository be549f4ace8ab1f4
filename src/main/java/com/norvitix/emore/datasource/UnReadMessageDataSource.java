package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.UnReadMessage;

/**
 * Unread-message store keyed by Long, adding an update of one named counter.
 */
public interface UnReadMessageDataSource extends BaseDataSource<UnReadMessage, Long> {

    void updateCount(long uid, String field,  int val);
}
