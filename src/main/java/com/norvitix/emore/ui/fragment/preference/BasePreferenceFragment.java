/*
 * Shared base for the settings fragments that adjusts the built-in preference ListView once the
 * view exists. Top padding is set to zero, and the bottom padding and divider height come from
 * dimension resources. clipToPadding is turned off so rows scroll through the bottom padding, and
 * layouts without android.R.id.list are left as they are.
 */
package com.norvitix.emore.ui.fragment.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.norvitix.emore.R;

public class BasePreferenceFragment extends PreferenceFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(android.R.id.list);
        if (listView != null) {
            listView.setPadding(listView.getPaddingLeft(), 0, listView.getPaddingRight(),
                    getResources().getDimensionPixelOffset(R.dimen.dx));
            listView.setClipToPadding(false);
            listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.cs));
        }
    }
}
