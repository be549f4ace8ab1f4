/*
 * Caches one item's child views by id, so findViewById runs once per id for each holder. It also
 * offers chained setters that all look up views through that cache.
 */
package com.norvitix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list item's views, looked up once by id and kept.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to view, filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the layout into parent's layout params, without attaching it.
     */
    public static BaseViewHolder create(Context context, ViewGroup parent, int layoutRes) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // An id with no view stores null, so the lookup repeats on every call, and the setters
        // throw NullPointerException on it.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's type must match the view, or ClassCastException is thrown
        // where the result is used; setText on an id that is not a TextView is one example.
        return (V) view;
    }

    /**
     * Each setter returns this, so calls chain, as in holder.setText(a, s).setVisible(b, false).
     */
    public BaseViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView textView = getView(id);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        // false means GONE, not INVISIBLE, so the hidden view also gives up its space in the
        // layout.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
