/*
 * Pages through a list of local image paths passed in an Intent, with one
 * LocalImagePreviewFragment per path. A counter shows the current page and follows page changes.
 * The int extra named type chooses the page shown first.
 */
package com.norvitix.imageselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.activity.image.ImageActivityBase;
import com.norvitix.emore.ui.adapter.FragmentListPagerAdapter;
import com.norvitix.emore.ui.fragment.ImageFragment;
import com.norvitix.emore.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class LocalImagePrewActivity extends ImageActivityBase {

    /**
     * The type int becomes the starting page index, and onCreate reads it back with 0 as the
     * default.
     */
    public static Intent createIntent(Context context, ArrayList<String> selectedPaths, int type) {
        return new Intent(context, LocalImagePrewActivity.class).putStringArrayListExtra("image_paths", selectedPaths)
                .putExtra("type", type);
    }

    @BindView(R.id.gh)
    HackyViewPager mVpImage;
    @BindView(R.id.gi)
    TextView mTvImageCount;

    /**
     * Every fragment is created up front, so each path has a page before it is visited.
     */
    private void setupViewPager(ArrayList<String> selectedPaths, int position) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            fragments.add(createFragment(selectedPaths, i));
        }

        LocalImagePagerAdapter imagePagerAdapter = new LocalImagePagerAdapter(getSupportFragmentManager(),
                fragments, null);
        mVpImage.setAdapter(imagePagerAdapter);
        mVpImage.setCurrentItem(position);

        // With one image or none the counter is hidden and its text is never set.
        if (fragments.size() <= 1) {
            mTvImageCount.setVisibility(View.GONE);
        } else {
            // Java adds position and 1 before joining the strings, so starting on page index 2 of
            // 5 shows 3/5.
            mTvImageCount.setText(position + 1 + "/" + fragments.size());
        }

        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pagePosition) {
                mTvImageCount.setText(pagePosition + 1 + "/" + fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Subclasses may override this to build a different page per path; i selects the path.
     */
    protected ImageFragment createFragment(ArrayList<String> selectedPaths, int i) {
        return LocalImagePreviewFragment.newInstance(selectedPaths.get(i));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        ButterKnife.bind(this);
        // The image_paths extra is required, because setupViewPager reads its size directly.
        setupViewPager(getIntent().getStringArrayListExtra("image_paths"), getIntent().getIntExtra("type", 0));
    }

    /**
     * Adds nothing to FragmentListPagerAdapter, and this activity passes null titles.
     */
    public static class LocalImagePagerAdapter extends FragmentListPagerAdapter {

        public LocalImagePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm, fragments, titles);
        }
    }
}
