/*
 * Presents a wrapped adapter with header views before its items and footer views after them.
 * Header and footer positions get view types in two reserved negative ranges. onCreateViewHolder
 * uses those ranges to hand back the stored views in plain holders, and passes every other type to
 * the wrapped adapter. An observer, registered while the wrapper is attached to at least one
 * RecyclerView, forwards the wrapped adapter's change events shifted by the header count.
 */
package com.norvitix.emore.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows header views before its items and footer views after them.
 * Positions passed to the wrapped adapter are its own, without the headers.
 */
public class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types of headers and footers sit far below the wrapped adapter's own ones.
    private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;
    /**
     * Headers take types from MIN_VALUE/2 upward and footers from MIN_VALUE/4 upward, one type per
     * index, so each stored view maps back by subtracting the base.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 4;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer;
    /**
     * Counts the RecyclerViews this wrapper is attached to, so the observer is registered once on
     * the first attach and removed on the last detach.
     */
    private int attachedCount;

    @SuppressWarnings("unchecked")
    public FooterRecyclerAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        this.observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Positions from the wrapped adapter are shifted past the headers; for example,
                // with two headers, an insert at item 0 is reported at position 2.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh rather than a move at shifted positions.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (attachedCount++ == 0) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The guard keeps an unmatched detach from driving the count below zero.
        if (attachedCount > 0 && --attachedCount == 0) {
            adapter.unregisterAdapterDataObserver(observer);
        }
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return adapter;
    }

    public List<View> getHeaderViews() {
        return headerViews;
    }

    public List<View> getFooterViews() {
        return footerViews;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + adapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            // For example, with 2 headers, 5 items and 1 footer: positions 0 and 1 are HEADER_TYPE
            // and HEADER_TYPE + 1, and positions 2 to 6 use the wrapped adapter's types.
            return HEADER_TYPE + position;
        }
        int itemPosition = position - getHeaderCount();
        if (itemPosition < adapter.getItemCount()) {
            return adapter.getItemViewType(itemPosition);
        }
        // Position 7 gives an item position of 5, past the 5 items, so its type is FOOTER_TYPE +
        // 0, the first footer.
        return FOOTER_TYPE + itemPosition - adapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The bounds use the current header count, so the type of a header index beyond the
        // current list falls through to the wrapped adapter.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + getHeaderCount()) {
            return new FixedViewHolder(headerViews.get(viewType - HEADER_TYPE));
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + getFooterCount()) {
            return new FixedViewHolder(footerViews.get(viewType - FOOTER_TYPE));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders show their stored view as it is; only item holders are bound,
        // at positions without the headers.
        if (!(holder instanceof FixedViewHolder)) {
            adapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
