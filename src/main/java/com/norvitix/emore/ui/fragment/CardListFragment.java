/*
 * Shows a swipe-to-refresh list of Card items and, when one is tapped, opens a generic container
 * screen built from the query parameters of the card's scheme URI. setupComponent builds a
 * component around this fragment, and its inject call assigns the presenter. loadData runs the
 * base loading, turns the refresh spinner on and then asks the presenter to load. Rows are drawn
 * by CardAdapter2 with a fixed row layout.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.fragment.component.CardListComponent;
import com.norvitix.emore.di.fragment.provider.CardListModule;
import com.norvitix.emore.presenter.CardListPresenter;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.adapter.CardAdapter2;
import com.norvitix.emore.ui.view.CardView3;

import java.util.HashMap;

public class CardListFragment extends SwipeRefreshListFragment<Card, CardListPresenter>
        implements CardView3 {

    @Override
    public void onItemClick(RecyclerView.ViewHolder h, View itemView, int position) {
        // The adapter position is used directly as the data index.
        Card card = dataHolder.getItem(position);
        Uri uri = Uri.parse(card.scheme);
        String containerId = uri.getQueryParameter("containerid");
        String extparam = uri.getQueryParameter("extparam");

        if (!TextUtils.isEmpty(containerId)
                && !TextUtils.isEmpty(extparam)) {
            // Capacity 1 because only the single extparam entry is ever put in.
            HashMap<String, String> map = new HashMap<>(1);
            map.put("extparam", extparam);
            // The MapArgFragment instance is built only to obtain its arguments bundle, which is
            // handed to the activity together with the fragment class and the card's
            // card_type_name.
            Intent intent = DefaultFragmentActivity.newIntent(getActivity(), card.card_type_name
                    , MapArgFragment.class, MapArgFragment.newInstance(containerId, map).getArguments());
            startActivity(intent);
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        CardListComponent component = CardListComponent.builder()
                .appComponent(appComponent)
                .module(new CardListModule(this))
                .build();
        // Injection is what sets presenter, so it must run before loadData or onItemClick use it.
        component.inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner is switched on before the presenter call, so it is showing while the load
        // runs.
        swipeRefreshLayout.setRefreshing(true);
        presenter.onResume();
    }

    @Override
    protected BaseRecyclerAdapter<Card, ? extends BaseViewHolder> createAdapter() {
        return new CardAdapter2(this, R.layout.d8);
    }
}
