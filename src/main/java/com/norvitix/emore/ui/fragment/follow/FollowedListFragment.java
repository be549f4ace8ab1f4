package com.norvitix.emore.ui.fragment.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.activity.search.FriendSearchActivity;

/**
 * A LatestMblogFragment list that adds a menu entry for searching friends.
 */
public class FollowedListFragment extends LatestMblogFragment {

    public static FollowedListFragment newInstance3(String id, int type) {
        FollowedListFragment fragment = new FollowedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        c(true);
    }

    @Override
    public boolean a(MenuItem item) {
        boolean handled;
        // Only the kn item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.kn) {
            a(new Intent(j(), FriendSearchActivity.class));
            handled = true;
        } else {
            handled = super.a(item);
        }
        return handled;
    }

    @Override
    protected int getMenuRes() {
        // Menu resource inflated for this list; its kn item opens FriendSearchActivity.
        return R.menu.b;
    }
}
