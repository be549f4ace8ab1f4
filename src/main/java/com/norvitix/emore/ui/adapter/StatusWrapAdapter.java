/*
 * Extends the status adapter with one extra kind of row. Items whose type is 1000 get view type
 * 1000 and an empty placeholder holder inflated from its own layout, while every other item and
 * view type goes to the parent adapter.
 */
package com.norvitix.emore.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseItemViewHolder;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.wrap.StatusWrap;

public class StatusWrapAdapter extends StatusAdapter {

    /**
     * model is passed to the parent unchanged.
     */
    public StatusWrapAdapter(Object host, int model) {
        super(host, model);
    }

    @Override
    public int getItemViewType(int position) {
        StatusWrap wrap = getItem(position);
        // items of type 1000 get their own view type with an empty holder
        if (wrap.type == 1000) {
            return 1000;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void bindStatusWrapHolder(BaseItemViewHolder<StatusWrap> holder, StatusWrap wrap, int position) {
        super.bindStatusWrapHolder(holder, wrap, position);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Routes the base adapter's holder creation through createHolder so the type 1000
        // branch applies on both paths.
        return createHolder(parent, viewType);
    }

    @Override
    protected BaseItemViewHolder<StatusWrap> createHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder<StatusWrap> holder;
        // The check is on the view type, so it matches exactly the items that getItemViewType
        // mapped from type 1000.
        if (viewType == 1000) {
            View loadingView = inflater.inflate(R.layout.ds, parent, false);
            holder = new LoadingHolder(loadingView, onItemClickListener);
        } else {
            holder =  super.createHolder(parent, viewType);
        }
        return holder;
    }

    public static class LoadingHolder extends BaseItemViewHolder<StatusWrap> {

        public LoadingHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        /**
         * Binds nothing, so the row shows its layout as inflated.
         */
        @Override
        public void bind(StatusWrap statusWrap, Object host, Context context) {

        }
    }
}
