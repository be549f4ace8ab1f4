/*
 * Generic keyed store contract in which insert returns a long.
 */
package com.norvitix.emore.datasource;

public interface BaseDataSource<T, K> {

    long insert(T t);

    T load(K id);

    void delete(K id);
}
