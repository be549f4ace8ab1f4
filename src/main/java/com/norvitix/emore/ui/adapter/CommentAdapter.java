/*
 * Comment list variant that keeps BaseCommentAdapter's view types and binding but inflates its own
 * pair of layouts. It also adds one more clickable child view per row that reports to the item
 * listener.
 */
package com.norvitix.emore.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseItemViewHolder;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Comment;

public class CommentAdapter extends BaseCommentAdapter {

    public CommentAdapter(Object host) {
        super(host);
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View itemView, int viewType) {
        super.onHolderCreated(holder, itemView, viewType);
        // Registered for every row type. The listener is called without a null check, so
        // onItemClickListener must be set before rows can be clicked.
        holder.setOnClickListener(R.id.os, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemChildClick(v, holder.getPosition());
            }
        });
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Mirrors the base choice: REPLY_COMMENT gets a reply holder and every other type a normal
     * one, each using this adapter's layout.
     */
    @Override
    protected BaseItemViewHolder<Comment> createHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder<Comment> holder = null;
        if (viewType == BaseCommentAdapter.REPLY_COMMENT) {
            holder = new BaseCommentAdapter.ReplyCommentHolder(inflater.inflate(R.layout.cg, parent, false), onItemClickListener);
        } else {
            holder = new CommentHolder(inflater.inflate(R.layout.cf, parent, false), onItemClickListener);
        }
        return holder;
    }
}
