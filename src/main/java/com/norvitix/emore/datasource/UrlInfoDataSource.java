package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.UrlInfo;

/**
 * URL-info store keyed by String, with only insert, load and delete.
 */
public interface UrlInfoDataSource extends BaseDataSource<UrlInfo, String> {
}
