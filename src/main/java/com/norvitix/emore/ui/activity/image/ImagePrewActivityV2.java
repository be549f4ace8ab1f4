/*
 * Pages through a set of remote images, each page a preview fragment built from a base path, an
 * optional high-resolution path, an integer and optional transform info. Callers pack these as
 * parallel lists with createIntent. onCreate unpacks them, builds the pager and an "n/total"
 * counter, and ends the screen with a toast if any required list is missing or too short. As
 * ImageLoadListener it reports through canDisplay whether an image has finished loading or the
 * screen was recreated. Back goes first to the visible page when that page implements
 * BackHandling.
 */
package com.norvitix.emore.ui.activity.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.ImageTransformInfo;
import com.norvitix.emore.presenter.ScaledImageLoader;
import com.norvitix.emore.ui.adapter.pager.FragmentListAdapter;
import com.norvitix.emore.ui.fragment.BaseFragment;
import com.norvitix.emore.ui.fragment.image.ImagePreviewFragmentV2;
import com.norvitix.emore.widget.HackyViewPager;
import com.norvitix.lib.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePrewActivityV2 extends BaseImageActivity implements ScaledImageLoader.ImageLoadListener {

    /**
     * False until onImageReady runs or the activity starts from saved state; read by canDisplay.
     */
    private boolean backHandled;

    @BindView(R.id.qb)
    HackyViewPager mVpImage;
    @BindView(R.id.o_)
    TextView mTvImageCount;

    FragmentListAdapter pagerAdapter;

    /**
     * A page that implements this gets the first say on the back key; returning true consumes the
     * key.
     */
    public interface BackHandling {
        boolean handleBackPressed();
    }

    /**
     * The lists are parallel and indexed by page. imagePaths sets the page count, and objs and
     * imageTransformInfos must be at least as long. hdImagePaths may be shorter or null, and
     * current travels under the "type" key.
     */
    public static Intent createIntent(Context context,
                                      ArrayList<String> imagePaths,
                                      ArrayList<String> hdImagePaths,
                                      ArrayList<Integer> objs,
                                      int current,
                                      ArrayList<ImageTransformInfo> imageTransformInfos) {
        return new Intent(context, ImagePrewActivityV2.class)
                .putStringArrayListExtra("image_paths", imagePaths)
                .putExtra("type", current)
                .putIntegerArrayListExtra("obj", objs)
                .putStringArrayListExtra("hd_image_paths", hdImagePaths)
                .putParcelableArrayListExtra("image_transform_infos", imageTransformInfos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void loadImages(ArrayList<String> imagePaths,
                            ArrayList<String> hdImagePaths,
                            ArrayList<Integer> objs,
                            int current,
                            ArrayList<ImageTransformInfo> imageTransformInfos) {
        final List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            // Each page gets its own transform entry; when the list is absent, every page gets
            // null.
            fragments.add(createFragment(imagePaths, hdImagePaths, objs, i, current, imageTransformInfos == null? null : imageTransformInfos.get(i)));
        }
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        mVpImage.setAdapter(pagerAdapter);
        // Example: current 2 with five pages opens on the third image, and the counter below reads
        // 3/5.
        mVpImage.setCurrentItem(current);

        // With zero or one page the counter is hidden, since there is nothing to count.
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
                // The position is zero-based, so 1 is added for display.
                mTvImageCount.setText((position + 1) + "/" + fragments.size());
            }
        });
    }

    protected BaseFragment createFragment(ArrayList<String> imagePaths,
                                          ArrayList<String> hdImagePaths,
                                         ArrayList<Integer> objs,
                                         int i,int currentPosition, ImageTransformInfo imageTransformInfo) {
        // A page without a matching high-resolution path gets null. For example, three images with
        // one hd path give page 0 that path and pages 1 and 2 null.
        String hd = null;
        if (hdImagePaths == null || hdImagePaths.isEmpty()) {

        } else if (i >= hdImagePaths.size()) {

        } else {
            hd = hdImagePaths.get(i);
        }
        // Only the page at the start index is flagged as current. objs.get throws if objs is null
        // or shorter than the image list.
        return ImagePreviewFragmentV2.newInstance(imagePaths.get(i), hd, objs.get(i), currentPosition == i, imageTransformInfo);
    }

    @Override
    public boolean canDisplay() {
        return backHandled;
    }

    @Override
    public void onImageReady() {
        // Set once; nothing in this class resets it to false.
        backHandled = true;
    }

    @Override
    public void onBackPressed() {
        // Back falls through to the default handling when the page is hidden, when the page is not
        // BackHandling, or when the page declines the event.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            super.onBackPressed();
            return;
        }
        // The pager's current index selects the page that is showing.
        Fragment fragment = pagerAdapter.getItem(mVpImage.getCurrentItem());
        if (fragment.isHidden()
                || !(fragment instanceof BackHandling)
                || !((BackHandling) fragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(-1, -1);
        super.onCreate(savedInstanceState);
        // On recreation the flag starts true instead of waiting for onImageReady.
        if (savedInstanceState != null) {
            backHandled = true;
        }
        setContentView(R.layout.ad);
        ButterKnife.bind(this);
        // If imagePaths or objs is null, loadImages throws, and the catch below handles it.
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("image_paths");
        ArrayList<String> hdPaths =getIntent().getStringArrayListExtra("hd_image_paths");
        ArrayList<Integer> objs = getIntent().getIntegerArrayListExtra("obj");
        int current = getIntent().getIntExtra("type", 0);
        ArrayList<ImageTransformInfo> transformInfos = getIntent().getParcelableArrayListExtra("image_transform_infos");
        // Any failure while building pages, such as a missing or short list, shows a toast and
        // closes the screen.
        try {
            loadImages(imagePaths, hdPaths, objs, current, transformInfos);
        } catch (Exception e) {
            ToastUtils.show(this, "数据异常");
            finish();
        }

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
