/*
 * Variant of the latest-post user list that adds an options menu from R.menu.b. Its R.id.kn item
 * opens FriendSearchActivity, and other items go to the superclass.
 */
package com.norvitix.emore.ui.fragment.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.activity.search.FriendSearchActivity;

public class FollowedListFragment extends LatestMblogFragment {

    /**
     * Arguments match the other factories, since setupComponent in BaseCardListFragment reads "id"
     * and "type".
     */
    public static FollowedListFragment newInstance3(String id, int type) {
        FollowedListFragment fragment = new FollowedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment gets no options-menu callbacks, so the R.id.kn item would
        // never reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.kn) {
            startActivity(new Intent(getActivity(), FriendSearchActivity.class));
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected int getMenuRes() {
        return R.menu.b;
    }
}
