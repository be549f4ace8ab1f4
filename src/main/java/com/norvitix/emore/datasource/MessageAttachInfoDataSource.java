package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.MessageAttachInfo;

/**
 * Message-attachment store keyed by String, with only insert, load and delete.
 */
public interface MessageAttachInfoDataSource extends BaseDataSource<MessageAttachInfo, String>{
}
