/*
 * Shows users in a simple list, one row each from a single layout, with the screen name and a
 * circular avatar loaded through ImageLoader with a placeholder.
 */
package com.norvitix.emore.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.image.ImageLoader;

public class UserAdapter extends BaseRecyclerAdapter<User, BaseViewHolder> {

    public UserAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Users are read without a null check, so the list must hold only non-null users with an
        // avatar field to load.
        User user = getItem(position);
        viewHolder.setText(R.id.oh, user.getScreen_name());
        ImageView avatarImage = viewHolder.getView(R.id.fq);
        ImageLoader.with(host)
                .load(user.getAvatar_large())
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(avatarImage);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.e1);
    }
}
