package com.norvitix.emore.presenter;

/**
 * A presenter of a paged list: refresh reloads the first page, loadMore fetches the next one.
 */
public interface AddressContract {

    void refresh();

    void loadMore();
}
