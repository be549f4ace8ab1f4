package com.norvitix.imageselector;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The picker's choice of folder: the title shows the folder shown, and a tap on it lists the
 * folders under the toolbar; the one picked goes to the listener.
 */
public class SelectionController {

    private final ListPopupWindow popup;
    private FolderAdapter adapter;
    private TextView titleView;
    private AdapterView.OnItemSelectedListener listener;

    public SelectionController(Activity activity) {
        popup = new ListPopupWindow(activity);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onItemSelected(parent, view, position, id);
            }
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void bindTitleView(TextView titleView) {
        this.titleView = titleView;
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
    }

    public void bindToolbar(Toolbar toolbar) {
        popup.setAnchorView(toolbar);
    }

    public void setAdapter(FolderAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    /**
     * The folder at position is the one shown.
     */
    public void setSelection(Context context, int position) {
        titleView.setText(adapter.getFolder(position).name);
        popup.setSelection(position);
    }
}
