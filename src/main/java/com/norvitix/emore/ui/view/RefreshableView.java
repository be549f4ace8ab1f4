package com.norvitix.emore.ui.view;

import java.util.List;

/**
 * Paged list that is also told when a refresh has finished.
 */
public interface RefreshableView<E> extends PagedListView<E>{

    void onRefreshFinished();

    /**
     * The item at position of list, the list shown, has changed.
     */
    void notifyItemChanged(List<E> list, int position);

    /**
     * The item that was at position has left list, the list shown.
     */
    void notifyItemRemoved(List<E> list, int position);
}
