package com.norvitix.emore.ui.fragment;

import android.os.Bundle;

/**
 * The cards of the topics a container lists, such as the topics one follows.
 */
public class TopicFragment2 extends CardFragment {

    public static TopicFragment2 newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        TopicFragment2 fragment = new TopicFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }
}
