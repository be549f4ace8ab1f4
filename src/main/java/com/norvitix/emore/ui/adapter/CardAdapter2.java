/*
 * Binds Card items into rows built from a layout resource the caller picks, so one adapter class
 * can serve several row layouts. Each bind fills three text views from the card's sub-title and
 * two description fields. It also loads the card picture, center-cropped with a placeholder,
 * through the app image loader tied to host.
 */
package com.norvitix.emore.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;

import java.util.List;

public class CardAdapter2 extends BaseRecyclerAdapter<Card, BaseViewHolder> {

    private int layoutRes;

    /**
     * Delegates with a null item list; the base class decides how a null list is held.
     */
    public CardAdapter2(Object tag, int layoutRes) {
        this(tag, null, layoutRes);
    }

    public CardAdapter2(Object tag, List<Card> items, int layoutRes) {
        super(tag, items);
        this.layoutRes = layoutRes;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, Card card, int viewType) {
        super.onBindItem(holder, card, viewType);
        holder.setText(R.id.oh, card.title_sub);
        holder.setText(R.id.nx, card.desc1);
        holder.setText(R.id.ny, card.desc2);

        ImageView imageView = holder.getView(R.id.gf);
        com.norvitix.emore.image.ImageLoader.with(host).load(card.pic).centerCrop().placeholder(R.drawable.ho).into(imageView);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, layoutRes);
    }
}
