/*
 * Feeds a fixed list of fragments to a pager through BasePagerAdapter, one page per list element.
 * The wildcard type lets callers pass a list of any Fragment subclass.
 */
package com.norvitix.emore.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvitix.emore.ui.BasePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends BasePagerAdapter {

    private List<? extends Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
