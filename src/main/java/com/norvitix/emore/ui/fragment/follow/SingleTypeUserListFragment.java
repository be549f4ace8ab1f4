package com.norvitix.emore.ui.fragment.follow;

import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FriendsComponent;
import com.norvitix.emore.di.provider.FriendsRequest;

/**
 * The same list and click behaviour as LatestMblogFragment, but built with a fixed type.
 */
public class SingleTypeUserListFragment extends LatestMblogFragment {

    public static SingleTypeUserListFragment newInstance(String id) {
        SingleTypeUserListFragment fragment = new SingleTypeUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // type is always 1 for this list; callers only supply the id.
        bundle.putInt("type", 1);
        fragment.g(bundle);
        return fragment;
    }


    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        String id = g().getString("id");
        int type = g().getInt("type");
        // Injection goes through FriendsComponent and FriendsRequest instead of the module the
        // base class uses.
        FriendsComponent.builder().appComponent(appComponent)
                .friendsRequest(new FriendsRequest(j(), id, type, this))
                .build().inject(this);
    }
}
