package com.norvitix.emore.ui.view;

/**
 * Paged list that is also told when a refresh has finished.
 */
public interface RefreshableView<E> extends PagedListView<E>{

    void onRefreshFinished();
}
