package com.norvitix.emore.ui.fragment.visibility;

import android.support.v4.app.Fragment;

import com.norvitix.emore.ui.fragment.MapArgFragment;

import java.util.HashMap;

/**
 * Makes the page of the statuses a card container holds, such as the ones a user has liked.
 */
public class AttitudeFragmentFactory {

    public static Fragment newInstance(String containerId) {
        return MapArgFragment.newInstance(containerId, new HashMap<String, String>());
    }
}
