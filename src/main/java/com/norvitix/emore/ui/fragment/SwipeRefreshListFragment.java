/*
 * Base class for list fragments whose XRecyclerView offers pull-to-refresh and load-more.
 * setupView wires up the SwipeRefreshLayout. The pull gesture and a double click both end in
 * presenter.refresh(), and onRefreshFinished hides the spinner. The two notify methods swap in a
 * new list before animating one row.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.R;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.callback.DoubleClickCallBack;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import java.util.List;

public abstract class SwipeRefreshListFragment<E, P extends AddressContract> extends BaseListFragment<E, P>
        implements SwipeRefreshLayout.OnRefreshListener, DoubleClickCallBack, RefreshableView<E>,
        XRecyclerView.OnLoadMoreListener {

    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onDoubleClick(int index) {
        // Scrolls to the top and refreshes; without a recycler view only a tracking event is
        // logged.
        if (recyclerView != null) {
            recyclerView.getRecyclerView().scrollToPosition(0);
            swipeRefreshLayout.setRefreshing(true);
            presenter.refresh();
        }else {
            EventTracker.trackDoubleClickError(getActivity(), "xRecyclerView == null");
        }
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState);
        recyclerView.setRefreshEnable(true);
        // swipeRefreshLayout is assigned only here, so subclasses must call super.setupView (or
        // super.onViewCreated, which runs it) before they use it.
        swipeRefreshLayout = recyclerView.getSwipeRefreshLayout();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.cr),
                getResources().getColor(R.color.cs),
                getResources().getColor(R.color.ct),
                getResources().getColor(R.color.cu));
    }

    @Override
    public void onRefresh() {
        // With no presenter yet, the spinner started by the pull gesture is switched off here,
        // because nothing would ever call onRefreshFinished.
        if (presenter != null) {
            presenter.refresh();
        }else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // A load-more request is ignored while presenter is null.
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    public void onRefreshFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void notifyItemChanged(List<E> list, int position) {
        // The new list is set before the single-row notification so the adapter reads the updated
        // data for that position.
        dataHolder.setData(list);
        dataHolder.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemoved(List<E> list, int position) {
        dataHolder.setData(list);
        dataHolder.notifyItemRemoved(position);
    }
}
