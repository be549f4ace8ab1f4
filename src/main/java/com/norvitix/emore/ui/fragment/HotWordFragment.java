/*
 * Lists hot search words in a swipe-to-refresh list and, when one is tapped, opens the search
 * screen for that word's desc. setupComponent builds a component with a CardGroupModule for this
 * fragment, and injecting assigns the presenter. onViewCreated turns the spinner on and calls
 * presenter.refresh. The inline adapter binds the two texts of each row and shows each of up to
 * two images only when its URL is non-empty.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.response.AllHotWordResponse.CardsBean;
import com.norvitix.emore.bean.response.AllHotWordResponse.CardsBean.CardGroupBean;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentComponentAl;
import com.norvitix.emore.di.component.FragmentInjector13;
import com.norvitix.emore.di.provider.CardGroupModule;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.HotWordPresenter;
import com.norvitix.emore.ui.activity.AllSearchActivity;

public class HotWordFragment extends SwipeRefreshListFragment<CardsBean.CardGroupBean, HotWordPresenter> {

    @Override
    public void onItemClick(RecyclerView.ViewHolder h, View itemView, int position) {
        // The position is used directly as the data index, with no header offset.
        CardsBean.CardGroupBean hotWord = dataHolder.getItem(position);
        startActivity(AllSearchActivity.newIntent(getActivity(), hotWord.desc));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is shown first so it stays visible while refresh loads.
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        FragmentInjector13 component = FragmentComponentAl.builder()
                .appComponent(appComponent)
                .statusModule(new CardGroupModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected BaseRecyclerAdapter<CardGroupBean, ? extends BaseViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<CardGroupBean, BaseViewHolder>(this) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int pos) {
                CardsBean.CardGroupBean hotWord = getItem(pos);
                holder.setText(R.id.oh, hotWord.desc);
                holder.setText(R.id.nv, hotWord.desc_extr);

                // A null or empty pic hides the image explicitly. Because row holders are
                // recycled, a row that showed an image before would otherwise keep it visible.
                if (TextUtils.isEmpty(hotWord.pic)) {
                    holder.setVisible(R.id.ga, false);
                }else {
                    ImageView img = holder.getView(R.id.ga);
                    holder.setVisible(R.id.ga, true);
                    ImageLoader.with(context)
                            .load(hotWord.pic)
                            .into(img);
                }

                // The icon follows the same rule as pic, and it uses its own view id R.id.g6.
                if (TextUtils.isEmpty(hotWord.icon)) {
                    holder.setVisible(R.id.g6, false);
                }else {
                    ImageView img = holder.getView(R.id.g6);
                    holder.setVisible(R.id.g6, true);
                    ImageLoader.with(context)
                            .load(hotWord.icon)
                            .into(img);
                }

            }

            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // viewType is ignored, so every row uses the same layout.
                return BaseViewHolder.create(context, parent, R.layout.d_);
            }
        };
    }
}
