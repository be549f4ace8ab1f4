/*
 * Lists groups, showing each group's name with its member count in parentheses, and forwards taps
 * on two child views to the item-child click listener.
 */
package com.norvitix.emore.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.util.CountFormatUtils;

public class GroupAdapter extends BaseRecyclerAdapter<Group, BaseViewHolder> {

    public GroupAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Group group = getItem(position);
        holder.setText(R.id.oh, group.getName());
        // The %S conversion upper-cases the whole formatted count before it is wrapped in
        // parentheses.
        holder.setText(R.id.nv, String.format("(%S)", CountFormatUtils.formatCountPlain(context, group.getMember_count())));
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.d2);
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View view, int viewType) {
        super.onHolderCreated(holder, view, viewType);
        holder.setOnClickListener(R.id.fy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemChildClick(view, holder.getAdapterPosition());
            }
        });
        holder.setOnClickListener(R.id.g1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemChildClick(view, holder.getAdapterPosition());
            }
        });
    }
}
