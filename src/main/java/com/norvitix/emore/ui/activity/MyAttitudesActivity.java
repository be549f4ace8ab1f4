/*
 * Hosts one tab listing the attitudes for a user id carried in the intent. newIntent stores the
 * uid under "id". onCreate reads it back, builds the single fragment from it, and attaches a pager
 * adapter to the viewPager and tabLayout that TabActivity provides.
 */
package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.visibility.AttitudeFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class MyAttitudesActivity extends TabActivity {

    public static Intent newIntent(Context context , long uid) {
        Intent intent = new Intent(context, MyAttitudesActivity.class);
        intent.putExtra("id", uid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Defaults to -1 when the activity is started without newIntent.
        long uid = getIntent().getLongExtra("id", -1);
        setTitle(getString(R.string.f2));
        List<Fragment> fragments = new ArrayList<>();
        // The uid is spliced into the format string, so uid 42 gives "23086942_-_mix" and a
        // missing uid gives "230869-1_-_mix".
        fragments.add(AttitudeFragmentFactory.newInstance(String.format("230869%s_-_mix", uid)));

        List<String> titles = new ArrayList<>();
        titles.add("全部");

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // The limit equals the page count, here 1, so no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Adds nothing to TabPagerAdapter and only forwards the constructor arguments.
     */
    private class TabFragmentAdapter extends TabPagerAdapter {

        public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm, fragments, titles);
        }
    }
}
