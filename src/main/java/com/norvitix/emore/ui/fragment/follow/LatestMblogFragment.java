/*
 * User card list whose row button reflects the follow relationship: 3 shows "互相关注", 2 shows "已关注"
 * and any other value shows "加关注". For a followed user, a tap asks for confirmation and then
 * unfollows, but only where can_unfollow is 1. Any other relationship follows at once through the
 * presenter. Rows use the user's screen name and large avatar.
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

public class LatestMblogFragment extends BaseCardListFragment {

    public static LatestMblogFragment newInstance(String id, int type) {
        LatestMblogFragment fragment = new LatestMblogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void confirmUnfollow(final String scheme, final String uid) {
        // The lambda passed after R.string.fo calls presenter.unfollow with the captured scheme
        // and uid; no callback follows R.string.ak.
        DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.ct),
                getString(R.string.b4), getString(R.string.fo), (dialog, which) -> {
                    LatestMblogFragment.this.presenter.unfollow(scheme, uid);
                }, getString(R.string.ak), null);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        super.onItemChildClick(view, position);

        Card card = dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount());
        int id = view.getId();
        if ( id == R.id.o4) {
            Button button = card.buttons.get(0);
            int relationship = button.relationship;
            // Only the follow and unfollow branch sits inside the try; exceptions from it, such as
            // from the presenter, go to CrashReporter.report.
            try {
                // 3: mutual follow, 2: following
                if (relationship == 3 || relationship == 2) {
                    // Example: relationship 2 with can_unfollow 0 shows "已关注", but a tap does
                    // nothing. With can_unfollow 1, the confirmation dialog opens.
                    if (button.can_unfollow == 1) {
                        String uid = button.params.get("uid");
                        confirmUnfollow(card.scheme, uid);
                    }
                } else {
                    // Example: relationship 0 or 1 lands here and follows without asking.
                    String uid = button.params.get("uid");
                    presenter.follow(card.scheme, uid);
                }
            } catch(Exception ex) {
                CrashReporter.report(ex);
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter<Card, ? extends BaseViewHolder> createAdapter() {
        // Same as FollowListFragment's adapter, except that the button label comes from
        // relationship instead of sub_type.
        return new CardAdapter(this){
            @Override
            protected String getTitle(Card card) {
                return card.user != null?card.user.getScreen_name():null;
            }

            @Override
            public void onHolderCreated(BaseViewHolder viewHolder, View view, int position) {
                super.onHolderCreated(viewHolder, view, position);
                viewHolder.setOnClickListener(R.id.o4, v-> {
                    // getAdapterPosition is read at tap time, so rows that moved since creation
                    // report their current position.
                    onItemClickListener.onItemChildClick(v, viewHolder.getAdapterPosition());
                });
            }

            @Override
            public void onBindItem(BaseViewHolder viewHolder, Card item, int position) {
                super.onBindItem(viewHolder, item, position);

                if (item.buttons != null && item.buttons.size() > 0) {
                    Button button = item.buttons.get(0);
                    if (button != null && "follow".equals(button.type)) {
                        int relationship = button.relationship;
                        viewHolder.setText(R.id.o4, relationship == 3 ? "互相关注" : relationship == 2 ?"已关注" : "加关注");
                        viewHolder.setVisible(R.id.o4, true);
                    } else {
                        // Visibility is set on every path so a recycled holder does not keep a
                        // previous card's button.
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
