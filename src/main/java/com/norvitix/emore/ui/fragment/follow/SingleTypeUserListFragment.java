/*
 * Latest-post user list created from an id alone, with its "type" argument fixed at 1. It injects
 * through DetailFragmentComponent and ActivityModule2 built from those arguments, the same way
 * BaseCardListFragment does.
 */
package com.norvitix.emore.ui.fragment.follow;

import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DetailFragmentComponent;
import com.norvitix.emore.di.provider.ActivityModule2;

public class SingleTypeUserListFragment extends LatestMblogFragment {

    public static SingleTypeUserListFragment newInstance(String id) {
        SingleTypeUserListFragment fragment = new SingleTypeUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // This fixed 1 is what setupComponent later reads and hands to ActivityModule2.
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only defers to the superclass; unlike FollowedListFragment, no options menu is enabled
        // here.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        String id = getArguments().getString("id");
        int type = getArguments().getInt("type");
        DetailFragmentComponent.builder().appComponent(appComponent)
                .activityModule2(new ActivityModule2(getActivity(), id, type, this))
                .build().inject(this);
    }
}
