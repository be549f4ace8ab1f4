/*
 * Binds each AccountInfo to one row of an account list: a name, a circular avatar, an optional
 * description, and two flags derived from the account's status and token expiry. When no user
 * profile is attached, the row falls back to the account's numeric uid. Every row comes from one
 * layout. One child view per row forwards clicks to the shared item listener with the holder's
 * position.
 */
package com.norvitix.emore.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.bean.AccountInfo;
import com.norvitix.emore.image.ImageLoader;

public class AccountAdapter extends BaseRecyclerAdapter<AccountInfo, BaseViewHolder> {

    public AccountAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        AccountInfo accountInfo = getItem(position);
        ImageView avatarImage = viewHolder.getView(R.id.fq);
        // A null user means only the account record is known, so the uid is shown instead; for
        // example uid 12345 becomes the text "12345".
        String name = accountInfo.user != null? accountInfo.user.getName(): String.valueOf(accountInfo.account.getUid());
        viewHolder.setText(R.id.oh, name);

        // Without a user the url is null, so the loader is given no image for this row.
        String avatarUrl =  accountInfo.user != null? accountInfo.user.getAvatar_large(): null;
        ImageLoader.with(host)
                .load(avatarUrl)
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(avatarImage);

        // Visibility is set in both branches because holders are recycled, and a row without a
        // user must hide a description left by an earlier item.
        if (accountInfo.user == null) {
            viewHolder.setVisible(R.id.nw, false);
        } else {
            viewHolder.setVisible(R.id.nw, true);
            viewHolder.setText(R.id.nw, accountInfo.user.getDescription());
        }

        // Both flags are recomputed on every bind: the first is shown only when status equals
        // STATUS_CURRENT, the second when the token has expired.
        viewHolder.setVisible(R.id.gc, accountInfo.account.status == Account.STATUS_CURRENT);
        viewHolder.setVisible(R.id.po, accountInfo.account.isTokenExpired());
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.ch);
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View itemView, int viewType) {
        super.onHolderCreated(holder, itemView, viewType);
        holder.setOnClickListener(R.id.fy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, in which case the click is dropped. getPosition is
                // read at click time, so it reflects the item the holder shows now.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemChildClick(v, holder.getPosition());
                }
            }
        });
    }
}
