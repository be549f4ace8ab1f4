package com.norvitix.emore.ui.fragment.visibility;

import com.norvitix.emore.presenter.MapPresenter;

/**
 * The statuses of a container's card list; the first page loads when the list is first shown.
 */
public abstract class BaseMapArgFragment extends StatusBaseFragment<MapPresenter> {

    @Override
    protected void loadData() {
        super.loadData();
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
