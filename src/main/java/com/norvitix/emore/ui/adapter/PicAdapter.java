/*
 * Shows each Card.Pic as a single image cell in a fixed layout. It loads the pic_middle URL,
 * center-cropped with a placeholder, through the image loader bound to host. Nothing beyond what
 * the base adapter supplies handles text or clicks.
 */
package com.norvitix.emore.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;

public class PicAdapter extends BaseRecyclerAdapter<Card.Pic, BaseViewHolder> {

    public PicAdapter(Object tag) {
        super(tag);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, Card.Pic pic, int viewType) {
        super.onBindItem(holder, pic, viewType);
        ImageView imageView = holder.getView(R.id.ew);

        com.norvitix.emore.image.ImageLoader.with(host).load(pic.pic_middle).centerCrop().placeholder(R.drawable.ho).into(imageView);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.dy);
    }
}
