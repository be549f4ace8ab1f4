/*
 * Pages through images tied to statuses: each page pairs an image path with an optional
 * high-resolution path and the Status at the same index. The lists travel in the intent, with
 * statuses as a Serializable extra, and onCreate reads them back. Building the pager and counter
 * is wrapped, so bad data ends the screen with a toast and an error report.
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
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.adapter.pager.FragmentListAdapter;
import com.norvitix.emore.ui.fragment.BaseFragment;
import com.norvitix.emore.ui.fragment.image.UserImagePreviewFragment;
import com.norvitix.emore.widget.HackyViewPager;
import com.norvitix.lib.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserImagePrewActivity extends BaseImageActivity {

    @BindView(R.id.qb)
    HackyViewPager mVpImage;
    @BindView(R.id.o_)
    TextView mTvImageCount;

    /**
     * The three lists are parallel by index, and statuses is put in as a Serializable ArrayList.
     */
    public static Intent createIntent(Context context, ArrayList<String> imagePaths, ArrayList<String> hdImagePaths, ArrayList<Status> statuses, int current) {
        return new Intent(context, UserImagePrewActivity.class)
                .putStringArrayListExtra("image_paths", imagePaths)
                .putExtra("type", current)
                .putStringArrayListExtra("hd_image_paths", hdImagePaths)
                .putExtra("statuses", statuses);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        ButterKnife.bind(this);
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("image_paths");
        ArrayList<String> hdImagePaths = getIntent().getStringArrayListExtra("hd_image_paths");
        // A missing extra gives null, which makes statuses.get fail inside the try in loadImages.
        ArrayList<Status> statuses = (ArrayList<Status>) getIntent().getSerializableExtra("statuses");
        int current = getIntent().getIntExtra("type", 0);
        loadImages(imagePaths, hdImagePaths, statuses, current);
    }

    private void loadImages(ArrayList<String> imagePaths, ArrayList<String> hdImagePaths, ArrayList<Status> statuses, int current) {
        try {
            List<BaseFragment> fragments = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                fragments.add(createFragment(imagePaths, hdImagePaths, statuses, i));
            }
            FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            mVpImage.setAdapter(pagerAdapter);
            // Example: current 0 with three images opens on the first one, and the counter reads
            // 1/3.
            mVpImage.setCurrentItem(current);

            // A single image shows no counter.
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
            // The report runs after finish, so the exception is recorded while the screen closes.
            CrashReporter.report(e);
        }
    }

    protected BaseFragment createFragment(ArrayList<String> imagePaths, ArrayList<String> hdImagePaths, ArrayList<Status> statuses, int i) {
        // hdImagePaths may be null. If it is present, it and statuses must be at least as long as
        // imagePaths, or get throws and the catch in loadImages closes the screen.
        return UserImagePreviewFragment.newInstance(imagePaths.get(i), hdImagePaths == null? null : hdImagePaths.get(i), statuses.get(i));
    }
}
