package com.norvitix.emore.datasource;

import com.norvitix.emore.database.bean.Keymap;

/**
 * Keymap store keyed by String, with only insert, load and delete.
 */
public interface KeymapDataSource extends BaseDataSource<Keymap, String> {
}
