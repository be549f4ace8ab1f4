/*
 * Stacks a RecyclerView inside a SwipeRefreshLayout, with refresh off until setRefreshEnable turns
 * it on. setAdapter wraps the caller's adapter in a FooterRecyclerAdapter. setFooterState adds or
 * removes a loading footer on that wrapper. A scroll listener asks for more items when a downward
 * scroll reaches the end, unless the footer is loading. The remaining methods pass straight
 * through to the inner RecyclerView.
 */
package com.norvitix.emore.widget.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A list with pull-to-refresh, header and footer views, and a loading footer. Scrolling to the
 * last item asks the load-more listener for more, unless a load is already showing.
 */
public class XRecyclerView extends FrameLayout {

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    /** Footer state: nothing below the items. */
    public static final int FOOTER_NONE = 0;
    /** Footer state: a load is running, the loading footer shows. */
    public static final int FOOTER_LOADING = 2;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout loadingFooter;
    private FooterRecyclerAdapter adapter;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Remembered even before any adapter exists, so setAdapter can apply it to the new wrapper.
     */
    private int footerState = FOOTER_NONE;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingFooter = new FrameLayout(context);
        loadingFooter.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The progress bar is centred within a full-width footer that is only as tall as the bar.
        loadingFooter.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every downward scroll event that finds no room left below, until the
                // caller sets FOOTER_LOADING. An upward scroll or a list that fits on screen never
                // triggers it.
                if (dy > 0 && onLoadMoreListener != null && footerState != FOOTER_LOADING && !view.canScrollVertically(1)) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * FOOTER_LOADING shows the loading footer below the items; any other state hides it.
     */
    public void setFooterState(int state) {
        footerState = state;
        if (adapter == null) {
            return;
        }
        // Checks the wrapper's current footers so that repeated calls with the same state do not
        // add the loading footer twice or remove it when absent.
        boolean shown = adapter.getFooterViews().contains(loadingFooter);
        if (state == FOOTER_LOADING && !shown) {
            adapter.addFooterView(loadingFooter);
        } else if (state != FOOTER_LOADING && shown) {
            adapter.removeFooterView(loadingFooter);
        }
    }

    /**
     * The list shows the given adapter wrapped in a FooterRecyclerAdapter, which getAdapter returns.
     */
    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> listAdapter) {
        // Each call builds a new wrapper, so headers and footers added to an earlier wrapper do
        // not carry over; only the loading footer is restored, by reapplying the stored state.
        adapter = new FooterRecyclerAdapter(listAdapter);
        recyclerView.setAdapter(adapter);
        setFooterState(footerState);
    }

    public FooterRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
