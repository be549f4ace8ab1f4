/*
 * Abstract list adapter for Card items that fills one shared row: a title, up to two description
 * lines, a circular image, a gender flag and a verified badge. Subclasses choose each card's title
 * and image url through getTitle and getImageUrl. Everything else is bound here in onBindItem,
 * after the base binding.
 */
package com.norvitix.emore.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.helper.AppUtils;

public abstract class CardAdapter extends BaseRecyclerAdapter<Card, BaseViewHolder> {

    public CardAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, Card item, int position) {
        super.onBindItem(holder, item, position);
        holder.setText(R.id.pl, getTitle(item));

        // A description counts as present only when it has non-whitespace text, so "  " hides the
        // line just as null or empty does.
        if (!TextUtils.isEmpty(item.desc1) && !TextUtils.isEmpty(item.desc1.trim())) {
            holder.setVisible(R.id.pi, true);
            holder.setText(R.id.pi, item.desc1);
        } else {
            holder.setVisible(R.id.pi, false);
        }

        if (!TextUtils.isEmpty(item.desc2) && !TextUtils.isEmpty(item.desc2.trim())) {
            holder.setVisible(R.id.pq, true);
            holder.setText(R.id.pq, item.desc2);
        } else {
            holder.setVisible(R.id.pq, false);
        }

        ImageView avatarImage = holder.getView(R.id.f3);
        ImageLoader.with(host)
                .load(getImageUrl(item))
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(avatarImage);

        ImageView titleFlagIcon = holder.getView(R.id.g9);
        // The flag picture's name picks the icon. The "woman" check must come first because
        // "woman" also contains "man". For example "icon_woman" gives the female icon, "icon_man"
        // the male one, and anything else hides the icon.
        if (!TextUtils.isEmpty(item.title_flag_pic)) {
            titleFlagIcon.setVisibility(View.VISIBLE);
            if (item.title_flag_pic.contains("woman")) {
                AppUtils.setGenderIcon(false, titleFlagIcon);
            } else {
                if (item.title_flag_pic.contains("man")) {
                    AppUtils.setGenderIcon(true, titleFlagIcon);
                } else {
                    titleFlagIcon.setVisibility(View.GONE);
                }
            }
        } else {
            titleFlagIcon.setVisibility(View.GONE);
        }

        ImageView verifiedIcon = holder.getView(R.id.gg);
        // Without a user the badge is hidden here; with one, AppUtils.setVerifiedIcon decides what
        // it shows.
        if (item.user != null) {
            AppUtils.setVerifiedIcon(verifiedIcon, item.user);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.dh);
    }

    /**
     * Supply the text and image url for a card; the url goes straight to the image loader.
     */
    abstract protected String getTitle(Card card);
    abstract protected String getImageUrl(Card card);
}
