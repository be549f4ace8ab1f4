/*
 * Shows a single tab holding a ShieldFragment, using the TabLayout and ViewPager that TabActivity
 * provides, and finishes when the toolbar's home item is selected.
 */
package com.norvitix.emore.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.ShieldFragment;

import java.util.ArrayList;
import java.util.List;

public class ShieldActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // Only one page is added, so the capacity of 3 and the offscreen limit of 2 keep no other
        // pages alive.
        List<Fragment> fragments = new ArrayList<>(3);
        List<String> titles = new ArrayList<>(3);

        fragments.add(new ShieldFragment());
        titles.add("黑名单");

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle;
        switch (item.getItemId()) {
            // Home finishes the activity and reports the item handled; every other item goes to
            // the superclass.
            case android.R.id.home:
                finish();
                handle = true;
                break;
            default:
                handle = super.onOptionsItemSelected(item);
                break;
        }
        return handle;
    }
}
