package com.norvitix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Told when a whole list item is long-pressed; returning true consumes the press.
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(RecyclerView.ViewHolder holder, View view, int position);
}
