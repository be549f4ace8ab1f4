package com.norvitix.emore.ui.fragment.visibility;

import android.support.v4.app.Fragment;

import com.norvitix.emore.ui.fragment.ChannelFragment;

/**
 * Makes the page of a discover channel: the posts of its container.
 */
public final class ChannelFragmentFactory {

    private ChannelFragmentFactory() {
    }

    public static Fragment create(String containerId) {
        return ChannelFragment.newInstance(containerId);
    }
}
