/*
 * Lists hot-search entries, each row showing its sub-title and, when one is present, an icon
 * loaded with center crop.
 */
package com.norvitix.emore.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.response.HotSearchWordResponse;
import com.norvitix.emore.image.ImageLoader;

public class HotSearchGroupAdapter extends BaseRecyclerAdapter<HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean, BaseViewHolder> {

    public HotSearchGroupAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean groupBean, int position) {
        // The base implementation runs first; this override receives the item as a parameter
        // instead of calling getItem.
        super.onBindItem(holder, groupBean, position);
        holder.setText(R.id.oh, groupBean.title_sub);
        // A null or empty icon hides the icon view. Because rows are recycled, the other branch
        // must make the view visible again before loading into it.
        if (TextUtils.isEmpty(groupBean.icon)) {
            holder.setVisible(R.id.g6, false);
        } else {
            ImageView imageView = holder.getView(R.id.g6);
            holder.setVisible(R.id.g6, true);
            ImageLoader.with(host)
                    .load(groupBean.icon)
                    .centerCrop()
                    .into(imageView);
        }
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.d9);
    }
}
