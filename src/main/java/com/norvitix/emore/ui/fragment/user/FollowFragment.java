/*
 * Makes a fan-list page from the shared follow list, with the given id and type 1 in its
 * arguments.
 */
package com.norvitix.emore.ui.fragment.user;

import android.os.Bundle;

import com.norvitix.emore.ui.fragment.follow.FollowListFragment;

/**
 * One's fans, each with the button to follow them back.
 */
public class FollowFragment extends FollowListFragment {

    public static FollowFragment newInstance(String id) {
        FollowFragment fragment = new FollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }
}
