/*
 * Lists users, each row showing the remark or screen name, a follower count line, a circular
 * avatar and a verified icon.
 */
package com.norvitix.emore.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.util.CountFormatUtils;

public class UserAdapter2 extends BaseRecyclerAdapter<User, BaseViewHolder> {

    public UserAdapter2(Object host) {
        super(host);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, User user, int position) {
        super.onBindItem(holder, user, position);
        // A null or empty remark falls back to the screen name.
        holder.setText(R.id.pl, TextUtils.isEmpty(user.getRemark()) ? user.getScreen_name() : user.getRemark());
        // The follower count is formatted by CountFormatUtils and placed after the 粉丝 label, which
        // reads followers.
        holder.setText(R.id.pi, "粉丝: "+ CountFormatUtils.formatCount(context, user.getFollowers_count()));
        ImageView avatarView = holder.getView(R.id.f3);
        ImageLoader.with(host)
                .load(user.getAvatar_large())
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(avatarView);
        // AppUtils decides how the verified icon appears from the user.
        AppUtils.setVerifiedIcon((ImageView) holder.getView(R.id.gg), user);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.cz);
    }
}
