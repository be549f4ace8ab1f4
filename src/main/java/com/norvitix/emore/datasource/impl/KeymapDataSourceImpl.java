package com.norvitix.emore.datasource.impl;

import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.database.bean.Keymap;
import com.norvitix.emore.database.bean.KeymapDao;

/**
 * Keymap store that forwards each call to a greenDAO KeymapDao. insert overwrites any row with the
 * same key and returns the DAO's row id.
 */
public class KeymapDataSourceImpl implements KeymapDataSource{

    private KeymapDao keymapDao;

    public KeymapDataSourceImpl(KeymapDao keymapDao) {
        this.keymapDao = keymapDao;
    }

    @Override
    public long insert(Keymap Keymap) {
        return keymapDao.insertOrReplace(Keymap);
    }

    @Override
    public Keymap load(String id) {
        return keymapDao.load(id);
    }

    @Override
    public void delete(String id) {
        keymapDao.deleteByKey(id);
    }

}
