package com.norvitix.adapter;

import android.view.View;

/**
 * Told when a view inside a list item is clicked, such as an avatar or a button in the row.
 */
public interface OnItemClickListener {

    void onItemChildClick(View view, int position);
}
