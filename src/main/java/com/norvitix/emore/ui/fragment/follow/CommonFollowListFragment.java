/*
 * Follow list that adds a header holding a second, nested list of cards, and a menu item that
 * opens a related follow list. It injects through FragmentComponent2 and DetailModule, built from
 * the same "id" and "type" arguments, instead of the parent's components. The first showCards call
 * inflates the header and gives its inner RecyclerView its own adapter from createAdapter. It then
 * attaches the header to the outer adapter, and taps inside the header open the tapped card's
 * scheme.
 */
package com.norvitix.emore.ui.fragment.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentComponent2;
import com.norvitix.emore.di.provider.DetailModule;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.view.CommonFollowListView;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.widget.recyclerview.FooterRecyclerAdapter;

import java.util.List;

public class CommonFollowListFragment extends FollowListFragment implements CommonFollowListView {


    /**
     * Kept so showCards can tell whether this exact header is already attached to the outer
     * adapter.
     */
    private View headerView;

    public static CommonFollowListFragment newInstance2(String id, int type) {
        CommonFollowListFragment fragment = new CommonFollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getMenuRes() {
        return R.menu.n;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so this fragment receives options-menu callbacks for the menu returned by
        // getMenuRes.
        setHasOptionsMenu(true);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        String gid = getArguments().getString("id");
        int type = getArguments().getInt("type");
        FragmentComponent2.builder().appComponent(appComponent)
                .detailModule(new DetailModule(getActivity(), gid, type, this))
                .build().inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.hh) {
            String id = getArguments().getString("id");
            // Example: id "followers_42" becomes "followerscommon_42", and String.replace changes
            // every occurrence. Only the arguments Bundle of the newly built FollowListFragment,
            // with type 2, is passed on; the instance itself is dropped.
            Intent intent = DefaultFragmentActivity.newIntent(getActivity(), "共同关注", FollowListFragment.class, FollowListFragment.newInstance(id.replace("followers", "followerscommon"), 2).getArguments());
            startActivity(intent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void showCards(List<Card> list) {
        FooterRecyclerAdapter adapter = recyclerView.getAdapter();
        // the header is added only once
        if (adapter.getHeaderViews() != null && adapter.getHeaderViews().contains(headerView)) {
             // Every later call returns here, so the header keeps the cards from the first call
             // and the new list is not shown in it.
             return;
        }

        headerView = getActivity().getLayoutInflater().inflate(R.layout.dw,
                recyclerView.getRecyclerView(), false);

        RecyclerView view = (RecyclerView) headerView.findViewById(R.id.jf);
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        BaseRecyclerAdapter<Card, ? extends BaseViewHolder> cardAdapter = createAdapter();
        cardAdapter.setData(list);
        cardAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // The position comes from the inner adapter, which has no header views, so no
                // header offset is subtracted here, unlike in the base class.
                Card card = cardAdapter.getItem(position);
                LinkRouter.openUriString(getActivity(), card.scheme);
            }
        });
        view.setAdapter(cardAdapter);
        adapter.addHeaderView(headerView);
    }
}
