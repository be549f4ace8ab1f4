/*
 * Generic list contract: replace the list, show it at a position or over a range, append with a
 * success value, and toggle refreshing or loading more.
 */
package com.norvitix.emore.ui.view;

import java.util.List;

public interface PagedListView<E> extends BaseView {

    void showList(List<E> list);

    void showListAt(List<E> list, int position);

    void showListRange(List<E> list, int position, int count);

    void appendList(List<E> list, int success);

    void setRefreshing(boolean refreshing);

    void setLoadingMore(boolean loadingMore);
}
