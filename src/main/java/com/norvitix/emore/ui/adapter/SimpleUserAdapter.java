/*
 * Shows a user list split into sections, where each item is a ValueHolder that is either a header
 * carrying a label or an entry that wraps a simple user. View type 1 builds a title holder and
 * view type 2 a user holder. Both bind overloads route to bindHolder, which hands the item to the
 * holder's bind. A user is shown by remark when one is set, otherwise by screen name, with a
 * circular avatar.
 */
package com.norvitix.emore.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.adapter.BaseItemViewHolder;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

public class SimpleUserAdapter extends BaseRecyclerAdapter<ValueHolder<SimpleUserWrapper>, BaseViewHolder> {

    public SimpleUserAdapter(Object host) {
        super(host);
    }

    @Override
    public int getItemViewType(int position) {
        // isHeader alone decides the type: headers get 1 and every other item gets 2.
        return getItem(position).isHeader ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderu, int position) {
        // Both overloads cast to BaseItemViewHolder, which is the type createHolder builds for
        // types 1 and 2.
        bindHolder((BaseItemViewHolder) holderu, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder((BaseItemViewHolder) holder, position);
    }

    public void bindHolder(BaseItemViewHolder<ValueHolder<SimpleUserWrapper>> holderu, int position) {
        holderu.bind(getItem(position), host, context);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Each view type gets its own layout, inflated without attaching it to the parent.
     */
    protected BaseItemViewHolder<ValueHolder<SimpleUserWrapper>> createHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder<ValueHolder<SimpleUserWrapper>> holder = null;
        if (viewType == 1) {
            holder = new SimpleUserTitleHolder(inflater.inflate(R.layout.dz, parent, false), onItemClickListener);
        } else if (viewType == 2) {
            holder = new SimpleUserHolder(inflater.inflate(R.layout.dd, parent, false), onItemClickListener);
        }
        return holder;
    }

    public static class SimpleUserTitleHolder extends BaseItemViewHolder<ValueHolder<SimpleUserWrapper>> {

        public SimpleUserTitleHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        @Override
        public void bind(ValueHolder<SimpleUserWrapper> holder, Object host, Context context) {
            TextView textView = getView(R.id.oh);
            // Fake bold is set on the text paint at each bind, so the header label is drawn in
            // simulated bold.
            textView.getPaint().setFakeBoldText(true);
            setText(R.id.oh, holder.label);
        }
    }

    public static class SimpleUserHolder extends BaseItemViewHolder<ValueHolder<SimpleUserWrapper>> {

        public SimpleUserHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        @Override
        public void bind(ValueHolder<SimpleUserWrapper> holder, Object host, Context context) {
            // A null or empty remark falls back to the screen name; for example, remark "" with
            // screen name "abc" shows abc.
            setText(R.id.pl, TextUtils.isEmpty(holder.value.simpleUser.getRemark()) ?
                    holder.value.simpleUser.getScreen_name() : holder.value.simpleUser.getRemark());

            ImageView imageView = getView(R.id.f3);
            ImageLoader.with(host)
                    .load(holder.value.simpleUser.getAvatar_large())
                    .circleCrop()
                    .placeholder(R.drawable.fq)
                    .into(imageView);
        }
    }
}
