/*
 * Builds its whole content in code: the constructor wraps the given choices in an adapter inside a
 * vertical RecyclerView, and each row is a padded TextView with the choice's icon on its left. A
 * caller registers a listener through setOnItemClickListener, and on a tap the dialog closes first
 * and the listener then gets the position, which getItemText turns back into the choice's text.
 */
package com.norvitix.emore.helper;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener2;

import java.util.List;

/**
 * A dialog listing choices, each an icon with its text; a tap hands the choice to the listener and
 * closes the dialog.
 */
public class ChoiceDialog extends AppCompatDialog {

    /**
     * The list handed to the adapter; getItemText indexes it by the position a click reports.
     */
    private final List<ChoiceItem> items;
    private final Adapter adapter;

    public ChoiceDialog(Context context, List<ChoiceItem> items) {
        super(context);
        this.items = items;
        adapter = new Adapter(context, items);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        setContentView(list);
    }

    /**
     * Wraps the caller's listener so every tap first dismisses the dialog and only then reports
     * the tapped holder, view and position.
     */
    public void setOnItemClickListener(final OnItemClickListener2 listener) {
        adapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                dismiss();
                listener.onItemClick(holder, view, position);
            }
        });
    }

    /**
     * The position comes from a click; one outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public String getItemText(int position) {
        return items.get(position).text;
    }

    public static class ChoiceItem {
        final int icon;
        final String text;

        public ChoiceItem(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

    private static class Adapter extends BaseRecyclerAdapter<ChoiceItem, BaseViewHolder> {

        Adapter(Context context, List<ChoiceItem> items) {
            super(context, items);
        }

        @Override
        protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(context);
            // 16 dp turned into pixels for the padding and the gap between icon and text; at a
            // density of 2.0 this gives 32 px.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setCompoundDrawablePadding(padding);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(text);
        }

        @Override
        public void onBindItem(BaseViewHolder holder, ChoiceItem item, int position) {
            TextView text = (TextView) holder.itemView;
            text.setText(item.text);
            // Puts the icon at the left and no drawable at the top, right or bottom, since a
            // resource id of 0 means none.
            text.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        }
    }
}
