package com.norvitix.lib.adapter;

import android.view.View;

import com.norvitix.adapter.BaseViewHolder;

/**
 * A list item whose views show whether the item is selected.
 */
public class SelectableViewHolder extends BaseViewHolder {

    public SelectableViewHolder(View itemView) {
        super(itemView);
    }

    public void setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
    }
}
