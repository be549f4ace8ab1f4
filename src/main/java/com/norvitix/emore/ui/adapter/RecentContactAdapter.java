/*
 * Lists recent conversations, each row showing the contact's screen name and avatar, the last
 * message text, an unread badge and a relative time for the last message.
 */
package com.norvitix.emore.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.DateFormatUtils;

public class RecentContactAdapter extends BaseRecyclerAdapter<RecentContactResponse.RecentContact, BaseViewHolder> {


    public RecentContactAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RecentContactResponse.RecentContact contactResult = getItem(position);

        ImageView contactImg = holder.getView(R.id.g6);
        User user = contactResult.user;
        holder.setText(R.id.oh, user.getScreen_name());
        holder.setText(R.id.oe, contactResult.direct_message.getText());
        // The avatar is drawn as a circle, with fq as placeholder while it loads.
        ImageLoader.with(host)
                .load(user.getAvatar_large())
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(contactImg);
        // The badge appears only for a positive unread count and is capped at 99; for example, 150
        // unread shows 99, while 0 hides the badge.
        if (contactResult.unread_count > 0) {
            holder.setVisible(R.id.p9, true);
            holder.setText(R.id.p9, String.valueOf(Math.min(contactResult.unread_count, 99)));
        } else {
            holder.setVisible(R.id.p9, false);
        }
        // A missing created_at hides the time view instead of formatting it; the other branch
        // shows the view again, since rows are recycled.
        if (contactResult.direct_message.getCreated_at() == null) {
            holder.setVisible(R.id.p5, false);
        } else {
            holder.setVisible(R.id.p5, true);
            holder.setText(R.id.p5, DateFormatUtils.formatRelativeDay(context, contactResult.direct_message.getCreated_at().getTime()));
        }
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.df);
    }
}
