package com.norvitix.adapter;

import android.content.Context;
import android.view.View;

/**
 * A holder that binds one item itself. Clicks on views inside the item go to onItemClickListener.
 */
public abstract class BaseItemViewHolder<T> extends BaseViewHolder {

    protected OnItemClickListener onItemClickListener;

    public BaseItemViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * host is what images load for (a fragment, an activity or a context).
     */
    public abstract void bind(T item, Object host, Context context);
}
