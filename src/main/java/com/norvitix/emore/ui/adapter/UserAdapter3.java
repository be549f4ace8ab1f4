/*
 * Lists users, each row showing a name, description, avatar, verification badge and a follow-state
 * label. Taps on that label are reported as child clicks with the adapter position. Binding is
 * done in onBindViewHolder, and the click listener is attached once per holder in onHolderCreated.
 */
package com.norvitix.emore.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.helper.AppUtils;

public class UserAdapter3 extends BaseRecyclerAdapter<User, BaseViewHolder> {

    public UserAdapter3(Object tag) {
        super(tag);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        User user = getItem(position);
        // A non-empty remark is shown in place of the screen name.
        holder.setText(R.id.pl, TextUtils.isEmpty(user.getRemark()) ? user.getScreen_name() : user.getRemark());
        holder.setText(R.id.pi, user.getDescription());
        ImageView imageView = holder.getView(R.id.f3);
        ImageLoader.with(host).load(user.getAvatar_large()).circleCrop().placeholder(R.drawable.fq).into(imageView);
        // Following plus followed back gives the mutual label, and following alone gives the
        // followed label. Any other case keeps the follow prompt, including a user who follows
        // back without being followed.
        String followText = "加关注";
        if (user.getFollowing() && user.getFollow_me()) {
            followText = "互相关注";
        } else if (user.getFollowing()) {
            followText = "已关注";
        }
        holder.setText(R.id.oq, followText);
        ImageView verifiedView = holder.getView(R.id.gg);
        AppUtils.setVerifiedIcon(verifiedView, user);
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View itemView, int viewType) {
        super.onHolderCreated(holder, itemView, viewType);
        holder.setOnClickListener(R.id.oq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is resolved at click time because the holder is reused across users.
                onItemClickListener.onItemChildClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.d0);
    }
}
