/*
 * Pages through images given only as paths, with one preview fragment per path and an "n/total"
 * counter. createIntent packs the paths and the start index, and onCreate reads them back and
 * builds the pager. Any error while doing so shows a toast, finishes the screen and reports the
 * exception.
 */
package com.norvitix.emore.ui.activity.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.crash.CrashReporter;
import com.norvitix.emore.R;
import com.norvitix.emore.ui.adapter.pager.FragmentListAdapter;
import com.norvitix.emore.ui.fragment.BaseFragment;
import com.norvitix.emore.ui.fragment.image.LocalImagePreviewFragment;
import com.norvitix.emore.widget.HackyViewPager;
import com.norvitix.lib.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalImagePrewActivity extends BaseImageActivity {

    @BindView(R.id.qb)
    HackyViewPager mVpImage;
    @BindView(R.id.o_)
    TextView mTvImageCount;

    /**
     * current is stored under the "type" key, which onCreate reads back with a default of 0.
     */
    public static Intent createIntent(Context context, ArrayList<String> imagePaths, int current) {
        return new Intent(context, LocalImagePrewActivity.class)
                .putStringArrayListExtra("image_paths", imagePaths)
                .putExtra("type", current);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        ButterKnife.bind(this);
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("image_paths");
        int current = getIntent().getIntExtra("type", 0);
        loadImages(imagePaths, current);
    }

    private void loadImages(ArrayList<String> imagePaths, int current) {
        // Also covers a missing path list, since imagePaths.size throws on null.
        try {
            List<BaseFragment> fragments = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                fragments.add(createFragment(imagePaths, i));
            }
            FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            mVpImage.setAdapter(pagerAdapter);
            // Example: current 1 with four paths shows the second image, and the counter reads
            // 2/4.
            mVpImage.setCurrentItem(current);

            // A single image needs no counter.
            if (fragments.size() <= 1) {
                mTvImageCount.setVisibility(View.GONE);
            } else {
                mTvImageCount.setText((current + 1) + "/" + fragments.size());
            }
            mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTvImageCount.setText((position + 1) + "/" + fragments.size());
                }
            });
        } catch (Exception e) {
            ToastUtils.show(this, "数据格式解析出错，清重试");
            finish();
            // The report still runs after finish, so the cause is recorded as well as the screen
            // being closed.
            CrashReporter.report(e);
        }
    }

    /**
     * Builds one page per path index; subclasses can override it to supply other fragments.
     */
    protected BaseFragment createFragment(ArrayList<String> imagePaths, int i) {
        return LocalImagePreviewFragment.newInstance(imagePaths.get(i));
    }
}
