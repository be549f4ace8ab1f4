package com.norvitix.emore.ui.fragment;

import android.os.Bundle;

import java.util.HashMap;

/**
 * One channel of search results: the posts of the channel's container.
 */
public class ChannelFragment extends MapArgFragment {

    public static ChannelFragment newInstance(String containerId) {
        Bundle args = new Bundle();
        args.putString("id", containerId);
        args.putSerializable("obj", new HashMap<String, String>());
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
