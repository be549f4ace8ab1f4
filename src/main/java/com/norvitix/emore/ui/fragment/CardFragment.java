/*
 * Shows a swipe-to-refresh list of Card items for one card id. The id given to newInstance is read
 * back in setupComponent and handed, with the fragment itself, to CardPresenterModule, whose
 * component injects the presenter. loadData then shows the spinner and asks that presenter to
 * refresh. CardAdapter binds each card's subtitle and picture, and a tap on a row passes the
 * card's scheme string to LinkRouter.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.inject.component.CardComponent;
import com.norvitix.emore.di.inject.provider.CardPresenterModule;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.impl.CardPresenter;
import com.norvitix.emore.helper.LinkRouter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CardFragment extends SwipeRefreshListFragment<Card, CardPresenter> {

    /**
     * The card id travels as the "id" argument. setupComponent reads it back to build the
     * presenter module.
     */
    public static CardFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        CardFragment cardFragment = new CardFragment();
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // This relies on newInstance having set the arguments; without them getArguments() returns
        // null and this line throws.
        String id = getArguments().getString("id");
        CardComponent.newBuilder().appComponent(appComponent)
                .cardPresenterModule(new CardPresenterModule(1, id, this)).build().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The colour provider gives every position the same colour. It looks that colour up
        // through ThemeUtils each time it is asked, instead of fixing it when the decoration is
        // built.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorProvider(
                new FlexibleDividerDecoration.ColorProvider() {
                    @Override
                    public int dividerColor(int position, RecyclerView recyclerView) {
                        return com.bilibili.magicasakura.utils.ThemeUtils.getColorById(getActivity(), R.color.by);
                    }
                }).sizeResId(R.dimen.cs).build());
    }

    @Override
    protected void loadData(){
        // The spinner is switched on by hand because this refresh starts from code, not from the
        // pull gesture; onRefreshFinished in the base class switches it off again.
        super.loadData();
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    protected BaseRecyclerAdapter<Card, ? extends BaseViewHolder> createAdapter() {
        return new CardAdapter(this);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        // Choosing what to open is left entirely to LinkRouter; this fragment does not inspect the
        // scheme.
        Card card = dataHolder.getItem(position);
        LinkRouter.openUriString(getActivity(), card.scheme);
    }

    /**
     * The constructor passes the fragment through to BaseRecyclerAdapter, and onBindItem uses the
     * inherited host for image loading.
     */
    public static class CardAdapter extends BaseRecyclerAdapter<Card, BaseViewHolder> {

        public CardAdapter(Object targetOrContext) {
            super(targetOrContext);
        }

        /**
         * Puts title_sub into the text view oh and loads card.pic centre-cropped into fq, showing
         * the placeholder drawable until the image arrives.
         */
        @Override
        public void onBindItem(BaseViewHolder holder, Card card, int position) {
            holder.setText(R.id.oh, card.title_sub);
            ImageView imageView = holder.getView(R.id.fq);
            ImageLoader.with(host).load(card.pic).centerCrop()
                    .placeholder(R.drawable.ho)
                    .into(imageView);
        }

        @Override
        protected BaseViewHolder onCreateHolder(ViewGroup parent, int type) {
            // Every row uses the single layout cx, whatever the view type.
            return BaseViewHolder.create(context, parent, R.layout.cx);
        }
    }



}
