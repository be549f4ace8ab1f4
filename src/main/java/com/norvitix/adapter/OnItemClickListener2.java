package com.norvitix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Told when a whole list item is clicked.
 */
public interface OnItemClickListener2 {

    void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
}
