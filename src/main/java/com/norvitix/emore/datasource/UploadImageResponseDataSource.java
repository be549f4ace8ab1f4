package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.UploadImageResponse;

/**
 * Upload-response store with String keys and only insert, load and delete.
 */
public interface UploadImageResponseDataSource extends BaseDataSource<UploadImageResponse, String> {
}
