/*
 * List of users whose row button follows or unfollows them. The adapter shows the button only when
 * a card's first button has type "follow", and its sub_type picks the label. A tap comes back
 * through onItemChildClick, which either calls presenter.follow at once or asks for confirmation
 * before calling presenter.unfollow.
 */
package com.norvitix.emore.ui.fragment.follow;

import android.os.Bundle;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Button;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.ui.adapter.CardAdapter;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.crash.CrashReporter;

public class FollowListFragment extends BaseCardListFragment {

    public static FollowListFragment newInstance(String id, int type) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void confirmUnfollow(final String scheme, final String uid) {
        // The callback passed after the R.string.fo label calls presenter.unfollow with the
        // captured scheme and uid; no callback is passed after R.string.ak.
        DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.ct),
                getString(R.string.b4), getString(R.string.fo), (dialog, which) -> FollowListFragment.this.presenter.unfollow(scheme, uid),
                getString(R.string.ak), null);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        super.onItemChildClick(view, position);

        try {
            // Any exception in this block, for example from a card with no buttons or from the
            // presenter, goes to CrashReporter.report instead of propagating.
            Card card = dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount());
            int id = view.getId();
            if ( id == R.id.o4) {
                Button button = card.buttons.get(0);
                // Any sub_type other than 1 follows at once. 1 asks for confirmation first,
                // matching the "已关注" label that bindData shows for 1.
                if (button.sub_type != 1) {
                    presenter.follow(card.scheme, button.params.get("uid"));
                } else {
                    confirmUnfollow(card.scheme, button.params.get("uid"));
                }
            }
        } catch(Exception ex) {
            CrashReporter.report(ex);
        }
    }

    @Override
    protected BaseRecyclerAdapter<Card, ? extends BaseViewHolder> createAdapter() {
        // Rows show the user's screen name and large avatar, or null for both when the card has no
        // user.
        return new CardAdapter(this){
            @Override
            protected String getTitle(Card card) {
                return card.user != null?card.user.getScreen_name():null;
            }

            @Override
            public void onHolderCreated(BaseViewHolder viewHolder, View view, int position) {
                super.onHolderCreated(viewHolder, view, position);
                viewHolder.setOnClickListener(R.id.o4, v-> {
                    // getAdapterPosition is read at click time, so the position reflects the
                    // current layout rather than the one at holder creation.
                    onItemClickListener.onItemChildClick(v, viewHolder.getAdapterPosition());
                });
            }

            @Override
            public void onBindItem(BaseViewHolder viewHolder, Card item, int position) {
                super.onBindItem(viewHolder, item, position);

                if (item.buttons != null && item.buttons.size() > 0) {
                    Button button = item.buttons.get(0);
                    if (button != null && "follow".equals(button.type)) {
                        // Example: sub_type 1 shows "已关注" and any other value shows "加关注", the
                        // same split that onItemChildClick uses.
                        viewHolder.setText(R.id.o4, button.sub_type == 1 ? "已关注" : "加关注");
                        viewHolder.setVisible(R.id.o4, true);
                    } else {
                        // Visibility is set on every path, because a recycled holder would
                        // otherwise keep the button state of an earlier card.
                        viewHolder.setVisible(R.id.o4, false);
                    }
                } else {
                    viewHolder.setVisible(R.id.o4, false);
                }
            }

            @Override
            protected String getImageUrl(Card item) {
                return item.user != null?item.user.getAvatar_large():null;
            }
        };
    }
}
