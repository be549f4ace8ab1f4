package com.norvitix.emore.ui.activity;

import android.os.Bundle;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.fragment.CardListFragment;

/**
 * All the hot topics, as cards; a topic's card opens its posts.
 */
public class HotTopicActivity extends DefaultToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("热门话题");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ac, new CardListFragment()).commit();
        }
    }
}
