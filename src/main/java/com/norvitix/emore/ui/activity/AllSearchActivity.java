package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvitix.emore.R;

/**
 * The results of a search for a keyword, in the channels of AllSearchFragment.
 */
public class AllSearchActivity extends DefaultToolbarActivity {

    public static Intent newIntent(Context context, String keyword) {
        return new Intent(context, AllSearchActivity.class).putExtra("keyword", keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra("keyword");
        setTitle(keyword);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ac, AllSearchFragment.newInstance(this, keyword)).commit();
        }
    }
}
