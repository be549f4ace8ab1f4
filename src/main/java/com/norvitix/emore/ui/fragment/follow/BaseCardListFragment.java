/*
 * Abstract base for swipe-to-refresh lists of Card items. Subclasses supply the adapter. This
 * class builds its injection from the fragment's "id" and "type" arguments, draws themed dividers
 * between rows and opens each tapped card's scheme through LinkRouter. Loading shows the refresh
 * spinner and asks the injected presenter to refresh.
 */
package com.norvitix.emore.ui.fragment.follow;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DetailFragmentComponent;
import com.norvitix.emore.di.provider.ActivityModule2;
import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.ui.fragment.SwipeRefreshListFragment;
import com.norvitix.emore.ui.view.CardListView;
import com.norvitix.emore.helper.LinkRouter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public abstract class BaseCardListFragment extends SwipeRefreshListFragment<Card, ActivityCallback> implements CardListView {

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // the list position includes the header views
        Card card = dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount());
        LinkRouter.openUriString(getActivity(), card.scheme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(com.bilibili.magicasakura.utils.ThemeUtils.getColorById(getActivity(), R.color.by))
                .sizeResId(R.dimen.cs).build());
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Both arguments must already be set, as the subclass newInstance factories do, or
        // getArguments() returns null and this line throws.
        String gid = getArguments().getString("id");
        int type = getArguments().getInt("type");
        DetailFragmentComponent.builder().appComponent(appComponent)
                .activityModule2(new ActivityModule2(getActivity(), gid, type, this))
                .build().inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner is switched on before presenter.refresh() so it is already showing while the
        // refresh runs.
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
