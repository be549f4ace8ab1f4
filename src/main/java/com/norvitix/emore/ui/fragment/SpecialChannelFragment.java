package com.norvitix.emore.ui.fragment;

import android.os.Bundle;

/**
 * The channel of search results that lists cards rather than posts (the users found).
 */
public class SpecialChannelFragment extends CardFragment {

    public static SpecialChannelFragment newInstance(String containerId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", containerId);
        SpecialChannelFragment fragment = new SpecialChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
