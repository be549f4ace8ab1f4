/*
 * Builds the discover screen: a tab strip over a ViewPager with one page per server channel plus
 * two fixed tabs, and a toolbar search box that shows a suggested hot word. Channels reach
 * setChannels from the injected presenter. When the fragment is recreated, loadData instead
 * rebuilds them from the channel ids and titles that onSaveInstanceState stored, and both paths
 * end in setupPages. Hot words arrive through setHotWord and are shown once setupMenu has found
 * the search tip view, whichever happens first. Scroll-to-top and refresh requests are forwarded
 * to the page currently shown.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.bean.response.FragmentResponse;
import com.norvitix.emore.bean.response.HotSearchTagResponse;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DiscoverPageComponent;
import com.norvitix.emore.di.provider.DiscoverPageModule;
import com.norvitix.emore.presenter.HotSearchPresenter2;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.callback.PagerHost;
import com.norvitix.emore.ui.callback.Refreshable;
import com.norvitix.emore.ui.callback.ScrollToTop;
import com.norvitix.emore.ui.activity.search.SearchRecommendActivity;
import com.norvitix.emore.ui.view.DiscoverView;
import com.norvitix.emore.ui.fragment.visibility.ChannelFragmentFactory;
import com.norvitix.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPageFragmentV1 extends BaseMvpFragment<HotSearchPresenter2> implements ScrollToTop, Refreshable, DiscoverView {

    @BindView(R.id.m2)
    TabLayout tabLayout;
    @BindView(R.id.q7)
    ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    Unbinder unbinder;
    private ArrayList<String> fragmentIds;
    private ArrayList<String> fragmentTitles;

    private Bundle savedBundle;

    private HotSearchTagResponse.HotWord hotWord;

    private TextView searchTipView;

    /**
     * Attaches a fresh adapter and links the tabs to the pager. The offscreen limit equals the
     * page count, so every page stays alive while swiping instead of being destroyed and rebuilt.
     */
    private void setupPages(ArrayList<Fragment> fragments, ArrayList<String> titles) {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.bl, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Forwards to the current page when it supports ScrollToTop. With no adapter, pages were never
     * set up, so the miss is tracked and channels are requested again.
     */
    @Override
    public void scrollCurrentToTop(int tabIndex) {
        if (pagerAdapter != null) {
            Fragment fragment = (pagerAdapter.getItem(viewPager.getCurrentItem()));
            if (fragment instanceof ScrollToTop) {
                ((ScrollToTop)fragment).scrollCurrentToTop(tabIndex);
            }
        }else {
            EventTracker.trackDoubleClickError(getActivity(), "statusFragmentPagerAdapter == null");
            presenter.loadChannels();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        ViewCompat.setElevation(tabLayout, getResources().getDimensionPixelOffset(R.dimen.bo));
        // Kept for loadData, which decides from it whether to rebuild pages locally; if loadData
        // ran before this line, saved state would be ignored and channels fetched again.
        savedBundle = savedInstanceState;
    }

    /**
     * Stores the word so setupMenu can show it later; the tip view is updated now only if the menu
     * was already built.
     */
    @Override
    public void setHotWord(HotSearchTagResponse.HotWord hotWord) {
        this.hotWord = hotWord;
        if (searchTipView != null) {
            searchTipView.setText(this.hotWord.getTip()+this.hotWord.getWord());
        }
    }

    /**
     * Builds the DI component around this view and injects it, which supplies the presenter used
     * by loadData and the other callbacks.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        DiscoverPageComponent.builder().discoverPageModule(new DiscoverPageModule(this)).appComponent(appComponent).build().inject(this);
    }

    /**
     * fragmentIds and fragmentTitles keep only the channel entries, since these are what
     * onSaveInstanceState writes; the two fixed tabs are added to a copy. Example with channels A
     * and B, S being the SimpleListFragment tab and H the HotDisFragment tab: titles start as [A,
     * B], S goes first giving [S, A, B], then in read mode H is put at the front, [H, S, A, B],
     * otherwise appended, [S, A, B, H]. Fragments are inserted at the same indices, so titles and
     * pages stay aligned.
     */
    @Override
    public void setChannels(List<FragmentResponse.Channel> channels) {
        ArrayList<Fragment> fragments = new ArrayList<>(channels.size()+1);
        fragmentTitles = new ArrayList<>(channels.size()+1);
        fragmentIds = new ArrayList<>(channels.size()+1);

        for (FragmentResponse.Channel channel : channels) {
            Fragment fragment = ChannelFragmentFactory.create(channel.containerid);
            fragments.add(fragment);
            fragmentTitles.add(channel.name);
            fragmentIds.add(channel.containerid);
        }

        ArrayList<String> titles = new ArrayList<>(fragmentTitles);

        titles.add(0, "热门");
        fragments.add(0, new SimpleListFragment());

        if (SettingsPrefs.isReadMode(getActivity())) {
            titles.add(0, "趋势");
            fragments.add(0, new HotDisFragment());
        }else {
            titles.add("趋势");
            fragments.add(new HotDisFragment());
        }

        setupPages(fragments, titles);
    }

    /**
     * The search item opens the search screen with no preset keyword and consumes the event; any
     * other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.kn) {
            Intent intent = (SearchRecommendActivity.newIntent(getActivity(), false, null));
            startActivity(intent);
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getMenuRes() {
        return R.menu.d;
    }

    /**
     * On recreation with a saved channel bundle, pages are rebuilt from the stored ids with the
     * same fixed-tab layout as setChannels, without asking the presenter for channels; otherwise
     * the presenter fetches them. Hot words are requested in both cases.
     */
    @Override
    protected void loadData() {
        if (savedBundle != null && savedBundle.getBundle("fragment_bundle") != null) {
            Bundle bundle = savedBundle.getBundle("fragment_bundle");

            fragmentIds = bundle.getStringArrayList("fragment_ids");
            fragmentTitles = bundle.getStringArrayList("fragment_titles");

            // Fragments are recreated by id through ChannelFragmentFactory, so ids and titles must
            // be saved as parallel lists in the same order.
            ArrayList<Fragment> fragments = new ArrayList<>(fragmentTitles.size());
            for (String id : fragmentIds) {
                Fragment fragment = ChannelFragmentFactory.create(id);
                fragments.add(fragment);
            }
            ArrayList<String> titles = new ArrayList<>(fragmentTitles);

            titles.add(0, "热门");
            fragments.add(0, new SimpleListFragment());

            if (SettingsPrefs.isReadMode(getActivity())) {
                titles.add(0, "趋势");
                fragments.add(0, new HotDisFragment());
            }else {
                titles.add("趋势");
                fragments.add(new HotDisFragment());
            }

            setupPages(fragments, titles);
        }else {
            presenter.loadChannels();
        }
        presenter.loadHotWords();
    }

    /**
     * Forwarded only when the current page supports Refreshable and is visible, so a hidden page
     * is not asked to refresh.
     */
    @Override
    public void refreshCurrentPage(int tabIndex) {
        if (pagerAdapter != null) {
            Fragment fragment = (pagerAdapter.getItem(viewPager.getCurrentItem()));
            if (fragment instanceof Refreshable && fragment.isVisible()) {
                ((Refreshable)fragment).refreshCurrentPage(tabIndex);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Channel lists are saved only once pages have been set up; before that nothing is stored, and
     * loadData will fetch channels again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (pagerAdapter != null) {
            Bundle bundle = new Bundle();

            bundle.putStringArrayList("fragment_ids", fragmentIds);
            bundle.putStringArrayList("fragment_titles", fragmentTitles);
            outState.putBundle("fragment_bundle", bundle);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up the search action view and its tip text and fills in any hot word that arrived
     * before the menu. It then stretches the box to the full screen width.
     */
    @Override
    protected void setupMenu(Menu menu) {
        super.setupMenu(menu);
        View searchLayout = menu.findItem(R.id.ib).getActionView();
        searchTipView = (TextView) searchLayout.findViewById(R.id.cp);
        if (hotWord != null) {
            searchTipView.setText(hotWord.getTip() + hotWord.getWord());
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchLayout.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(getActivity());
        searchLayout.setLayoutParams(layoutParams);

        // Tapping the box opens search prefilled with the current hot word, or with null when none
        // has loaded yet.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyWord = null;
                if (hotWord != null) {
                    keyWord = hotWord.getWord();
                }
                Intent intent = SearchRecommendActivity.newIntent(getActivity(), false, keyWord);
                startActivity(intent);
            }
        });

        // Tells a hosting PagerHost activity that the menu is in place.
        if (getActivity() instanceof PagerHost) {
            ((PagerHost)getActivity()).onPagesReady();
        }
    }

    /**
     * Reloads the hot word each time the page becomes visible; the presenter check covers calls
     * that arrive before injection.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null && isVisibleToUser) {
            presenter.loadHotWords();
        }
    }
}
