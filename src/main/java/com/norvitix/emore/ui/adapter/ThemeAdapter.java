/*
 * Lists theme choices, each row painted in the theme's colour with a label showing whether it is
 * in use and an optional caption.
 */
package com.norvitix.emore.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.ThemeItem;

import java.util.List;

public class ThemeAdapter extends BaseRecyclerAdapter<ThemeItem, BaseViewHolder> {

    public ThemeAdapter(Object tag, List<ThemeItem> items) {
        super(tag, items);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ThemeItem item = getItem(position);
        holder.setBackgroundColor(R.id.bv, item.color);
        holder.setText(R.id.p_, item.isSelect ? "使用中" : "使用");
        // An empty or null caption hides the caption view instead of showing blank text.
        if (!TextUtils.isEmpty(item.text)) {
            holder.setVisible(R.id.o9, true);
            holder.setText(R.id.o9, item.text);
        } else {
            holder.setVisible(R.id.o9, false);
        }
        // The theme in use gets a label tinted with its own colour; all others use colour resource
        // g2.
        holder.setTextColor(R.id.p_, item.isSelect ?
                item.color : context.getResources().getColor(R.color.g2));
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.dv);
    }
}
