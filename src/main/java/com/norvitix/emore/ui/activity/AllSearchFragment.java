/*
 * Fragment that shows one tab per channel for a user id. newInstance stores the id in the
 * arguments, and onViewCreated reads it back and asks the presenter to load channels. The
 * presenter is injected through the Dagger component in setupComponent. It answers through
 * showChannels, which builds one child fragment and one title per channel and wires them into the
 * ViewPager and TabLayout. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView.
 */
package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.HeadChannel;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DaggerSearchInjectorComponent;
import com.norvitix.emore.di.provider.ItemModule;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.presenter.CardChannelPresenter;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.BaseFragment;
import com.norvitix.emore.ui.fragment.ChannelFragment;
import com.norvitix.emore.ui.fragment.SpecialChannelFragment;
import com.norvitix.emore.ui.view.ChannelView;

import java.util.ArrayList;
import java.util.List;

public class AllSearchFragment extends BaseFragment<CardChannelPresenter> implements ChannelView {

    @BindView(R.id.m9)
    TabLayout tabLayout;
    @BindView(R.id.qb)
    ViewPager viewPager;

    Unbinder unbinder;

    public static Fragment newInstance(Context context, String userId) {
        AppUtils.userIdIsMe(context, userId);

        Fragment fragment = new AllSearchFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onViewCreated.
        args.putString("id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bi, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Expects the fragment to have been made by newInstance; without arguments, getArguments()
        // returns null and this line throws.
        String uid = getArguments().getString("id");
        super.onViewCreated(view, savedInstanceState);
        presenter.loadChannels(uid);
    }

    @Override
    protected void setupComponent(AppComponent c) {
        // ItemModule receives this fragment, and inject then fills this fragment's injected
        // fields, such as the presenter used in onViewCreated.
        DaggerSearchInjectorComponent.builder()
                .appComponent(c)
                .itemModule(new ItemModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showChannels(List<HeadChannel.Channel> list) {
        // Both lists are filled in the same loop, so titles.get(i) always labels fragments.get(i).
        List<Fragment> fragments = new ArrayList<>(list.size());
        List<String> titles = new ArrayList<String>(list.size());

        for (HeadChannel.Channel channel : list) {
            // channel "3" uses its own page type
            if (channel.id.equals("3")) {
                fragments.add(SpecialChannelFragment.newInstance(channel.containerid));
            } else {
                fragments.add(ChannelFragment.newInstance(channel.containerid));
            }

            titles.add(channel.name);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps every page alive off screen; for example, five channels give a limit of five, so
        // no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Called after setAdapter so that the tabs are built from the adapter just attached.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
