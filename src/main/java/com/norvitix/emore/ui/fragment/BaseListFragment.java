/*
 * Base of the single-list pages. setupView finds the first XRecyclerView in the view tree, gives
 * it a layout manager and the subclass's adapter, routes the adapter's row and child taps to this
 * fragment, and registers end-of-list loading when the subclass implements
 * XRecyclerView.OnLoadMoreListener. After that each PagedListView method swaps the adapter's data
 * and sends the matching change notification.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.ui.view.PagedListView;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import java.util.List;

/**
 * A fragment showing one list: an XRecyclerView, or a layout of the subclass holding one. The
 * subclass makes the adapter in createAdapter; the presenter shows its results through the
 * PagedListView methods.
 */
public abstract class BaseListFragment<E, P> extends BaseFragment<P>
        implements PagedListView<E>, OnItemClickListener2, OnItemClickListener {

    protected XRecyclerView recyclerView;
    /**
     * Set in setupView; the PagedListView methods read it, so they must not be called before the
     * view is set up.
     */
    protected BaseRecyclerAdapter<E, ? extends BaseViewHolder> dataHolder;

    protected abstract BaseRecyclerAdapter<E, ? extends BaseViewHolder> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new XRecyclerView(getActivity());
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState);
        // findList returns null when the layout holds no XRecyclerView, and the next line then
        // fails, so an overriding createView must include one.
        recyclerView = findList(view);
        recyclerView.setLayoutManager(createLayoutManager());
        dataHolder = createAdapter();
        // The adapter has two setOnItemClickListener overloads; the casts pick each one so both
        // row taps and child-view taps reach this fragment.
        dataHolder.setOnItemClickListener((OnItemClickListener2) this);
        dataHolder.setOnItemClickListener((OnItemClickListener) this);
        recyclerView.setAdapter(dataHolder);
        if (this instanceof XRecyclerView.OnLoadMoreListener) {
            recyclerView.setOnLoadMoreListener((XRecyclerView.OnLoadMoreListener) this);
        }
    }

    /**
     * Depth-first search over children in index order, returning the first XRecyclerView found,
     * the view itself included, or null if there is none.
     */
    private static XRecyclerView findList(View view) {
        if (view instanceof XRecyclerView) {
            return (XRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                XRecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
    }

    @Override
    public void onItemChildClick(View view, int position) {
    }

    /**
     * Asks for the next page; a subclass that implements XRecyclerView.OnLoadMoreListener gets it
     * called at the end of the list.
     */
    public void onLoadMore() {
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setEntities(List<E> entities) {
        dataHolder.setData(entities);
        dataHolder.notifyDataSetChanged();
    }

    @Override
    public void showList(List<E> list) {
        setEntities(list);
    }

    @Override
    public void showListAt(List<E> list, int position) {
        dataHolder.setData(list);
        dataHolder.notifyItemChanged(position);
    }

    @Override
    public void showListRange(List<E> list, int position, int count) {
        dataHolder.setData(list);
        dataHolder.notifyItemRangeInserted(position, count);
    }

    @Override
    public void appendList(List<E> list, int success) {
        // The count taken before setData is where the new rows begin: with 20 rows shown and a
        // list of 35, rows 20 to 34 are reported as inserted (start 20, count 15). This needs list
        // to hold the old rows followed by the new ones.
        int start = dataHolder.getItemCount();
        dataHolder.setData(list);
        dataHolder.notifyItemRangeInserted(start, dataHolder.getItemCount() - start);
    }

    /**
     * Whether pages remain after the ones shown: only then does the end of the list ask for more.
     */
    @Override
    public void setRefreshing(boolean hasMore) {
        // Passing null removes the listener, so once no pages remain the end of the list stops
        // calling onLoadMore; a subclass not implementing the listener never gets one.
        recyclerView.setOnLoadMoreListener(hasMore && this instanceof XRecyclerView.OnLoadMoreListener
                ? (XRecyclerView.OnLoadMoreListener) this : null);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        recyclerView.setFooterState(loadingMore ? XRecyclerView.FOOTER_LOADING : XRecyclerView.FOOTER_NONE);
    }
}
