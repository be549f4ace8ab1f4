/*
 * Shows pictures in a three-column grid and opens a preview around the tapped one. The long id
 * from newInstance goes, with the fragment, into FavoritePresenterModule, whose component injects
 * a CardPicPresenter. The first load and load-more both set the footer to loading and call
 * presenter.onRefresh(). Click handling turns the adapter position into a data index by skipping
 * header rows, then sends a window of nearby pictures.
 */
package com.norvitix.emore.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.BindFragmentComponentImpl;
import com.norvitix.emore.di.provider.FavoritePresenterModule;
import com.norvitix.emore.presenter.CardPicPresenter;
import com.norvitix.emore.ui.adapter.PicAdapter;
import com.norvitix.emore.ui.view.PicPagedView;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import java.util.ArrayList;

public class PicGridFragment extends BaseListFragment<Card.Pic, CardPicPresenter>
        implements PicPagedView, XRecyclerView.OnLoadMoreListener {


    /**
     * The id is stored as a long under "id" and passed to the presenter module in
     * setupComponent.
     */
    public static PicGridFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        PicGridFragment fragment = new PicGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        // Each side of each item gets the same offset. Offsets of neighbours add up, so two
        // adjacent pictures sit 2 × padding apart while the outer edge gets a single padding.
        final int padding = getResources().getDimensionPixelSize(R.dimen.d8);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = padding;
                outRect.top = padding;
                outRect.left = padding;
                outRect.right = padding;
            }
        });

        // A blank view of height dy is added as a footer, leaving room below the last row.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dy));
        View footerView = new View(getActivity());
        footerView.setLayoutParams(layoutParams);
        recyclerView.getAdapter().addFooterView(footerView);
    }

    @Override
    protected BaseRecyclerAdapter<Card.Pic, ? extends BaseViewHolder> createAdapter() {
        return new PicAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Span count 3 sets the number of grid columns.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        ArrayList<String> middleUrl = new ArrayList<>();
        ArrayList<String> bing = new ArrayList<>();
        ArrayList<Status> statuses = new ArrayList<>();
        // Adapter positions count header views but data indexes do not; subtracting the header
        // count gives the index into dataHolder.
        int realPos = position - recyclerView.getAdapter().getHeaderCount();
        // preview at most 20 pictures before and 50 after the clicked one
        int start = Math.max(0, realPos - 20);
        // Worked example: 100 pictures and one header, tap at position 31. That gives realPos 30,
        // start 10 and end 80, so 71 pictures are sent and the preview opens at 30 - 10 = 20. Near
        // the top, realPos 5 gives start 0 and index 5.
        int end = Math.min(realPos + 50, dataHolder.getItemCount() - 1);
        for (int i = start; i <= end; i++) {
            // The three lists grow together, so the same index in each refers to the same picture,
            // its large url and its status.
            Card.Pic pic = dataHolder.getItem(i);
            middleUrl.add(pic.pic_middle);
            bing.add(pic.pic_big);
            statuses.add(pic.mblog);
        }

        LinkRouter.openUserImagePreview(getActivity(), middleUrl, bing, statuses, realPos - start);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        long id = getArguments().getLong("id");
        BindFragmentComponentImpl.newBuilder().favoritePresenterModule(new FavoritePresenterModule(id, this))
                .appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses presenter.onRefresh(). FOOTER_LOADING is set first, as in loadData.
        recyclerView.setFooterState(XRecyclerView.FOOTER_LOADING);
        presenter.onRefresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        recyclerView.setFooterState(XRecyclerView.FOOTER_LOADING);
        presenter.onRefresh();
    }



}
