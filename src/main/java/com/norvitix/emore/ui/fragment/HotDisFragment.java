/*
 * Shows a discover page with a list of topic cards and a two-column grid of hot search words
 * inside a swipe-to-refresh layout. loadData and pull-to-refresh both call
 * presenter.loadHotSearch, which answers through setCards, setHotWords or stopRefreshing; only
 * setCards and stopRefreshing end the spinner. Cards open through LinkRouter by their scheme. Hot
 * words open either the live hot-word list or a search, and the fixed header links open their own
 * activities.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bilibili.magicasakura.widgets.TintRecyclerView;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.HotSearchWordResponse;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.dagger.component.HotDisComponent;
import com.norvitix.emore.di.dagger.provider.HotDisModule;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.presenter.HotTopicPresenter;
import com.norvitix.emore.ui.activity.AllSearchActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.HotTopicActivity;
import com.norvitix.emore.ui.activity.HttpActivity;
import com.norvitix.emore.ui.adapter.CardAdapter2;
import com.norvitix.emore.ui.adapter.HotSearchGroupAdapter;
import com.norvitix.emore.ui.view.HotTopicView2;
import com.norvitix.emore.ui.fragment.cards.CardListFragment;
import com.norvitix.emore.widget.ESwipeRefreshLayout;
import com.norvitix.emore.widget.recyclerview.WrapLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class HotDisFragment extends BaseMvpFragment<HotTopicPresenter>
        implements SwipeRefreshLayout.OnRefreshListener , View.OnClickListener , HotTopicView2 {

    Unbinder unbinder;

    @BindView(R.id.hv)
    TintRecyclerView topicRecyclerView;
    @BindView(R.id.hn)
    TintRecyclerView recyclerViewHotWord;
    @BindView(R.id.hw)
    ESwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.hu)
    LinearLayout hotHead;

    @BindView(R.id.hx)
    LinearLayout llTopicMore;

    private BaseRecyclerAdapter<Card, BaseViewHolder> cardAdapter;
    private HotSearchGroupAdapter hotWordAdapter;

    /**
     * Hands the tapped card's scheme to LinkRouter, which picks the destination screen.
     */
    private void setupCardClickListener() {
        cardAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
                Card card = cardAdapter.getItem(pos);
                Uri.parse(card.scheme);
                LinkRouter.openUriString(getActivity(), card.scheme);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bo, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Wires the refresh listener, both lists with their adapters and click handlers, and the
     * header and "more" links. The adapters must exist before the presenter delivers data to
     * setCards or setHotWords.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        topicRecyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
        topicRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity() )
                .color(getResources().getColor(R.color.gl))
                .sizeResId(R.dimen.dx)
                .build());
        cardAdapter = new CardAdapter2(this, R.layout.d7);
        setupCardClickListener();
        topicRecyclerView.setAdapter(cardAdapter);

        // The grid has 2 columns, so hot words show in pairs.
        hotWordAdapter = new HotSearchGroupAdapter(this);
        recyclerViewHotWord.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewHotWord.setAdapter(hotWordAdapter);
        hotWordAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
                HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean hotWord = (HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean) hotWordAdapter.getItem(pos);

                // A hot word whose scheme points to a page-info link opens the full hot-word list.
                // Any other, including one with an empty scheme, starts a search for its title_sub
                // text.
                if (!TextUtils.isEmpty(hotWord.scheme) && hotWord.scheme.contains("sinaweibo://pageinfo")) {
                    Intent intent = DefaultFragmentActivity.newIntent(getActivity(),"实时热搜榜", HotWordFragment.class);
                    startActivity(intent);
                } else {
                    Intent intent = AllSearchActivity.newIntent(getActivity(), hotWord.title_sub);
                    startActivity(intent);
                }
            }
        });

        hotHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DefaultFragmentActivity.newIntent(getActivity(),"实时热搜榜", HotWordFragment.class);
                startActivity(intent);
            }
        });

        llTopicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getActivity(), HotTopicActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the DI component around this view and injects the presenter used by loadData and
     * onRefresh.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        HotDisComponent.builder().appComponent(appComponent).module(new HotDisModule(this)).build().inject(this);
    }

    /**
     * Replaces the card list, redraws it and ends the spinner started by loadData or by a pull.
     */
    @Override
    public void setCards(List<Card> cards) {
        cardAdapter.setData(cards);
        cardAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The spinner is turned on here because a load started in code, unlike a user pull, does not
     * show it.
     */
    @Override
    protected void loadData() {
        swipeRefreshLayout.setRefreshing(true);
        presenter.loadHotSearch();
    }

    /**
     * Hot words do not stop the spinner; that is left to setCards or stopRefreshing.
     */
    @Override
    public void setHotWords(List<HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean> groups) {
        hotWordAdapter.setData(groups);
        hotWordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The layout already shows its spinner for a user pull, so only the reload is started.
     */
    @Override
    public void onRefresh() {
        presenter.loadHotSearch();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hx) {
            startActivity(new Intent(getActivity(), HotTopicActivity.class));
        }
    }

    /**
     * Handles the two fixed shortcut entries by view id: one opens a card list in a generic
     * fragment host, the other a fixed web page in HttpActivity.
     */
    @OnClick({R.id.hs, R.id.hi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi:
                //附近的人
                Intent intent = DefaultFragmentActivity.newIntent(getActivity(),"附近的人",
                        CardListFragment.class);
                startActivity(intent);
                break;
            case R.id.hs:
                //超话
                startActivity(HttpActivity.newIntent(getActivity(),
                        "https://huati.weibo.cn/discovery/super?extparam=&disable_sinaurl=1&from=1110006030"));
                break;
        }
    }
}
