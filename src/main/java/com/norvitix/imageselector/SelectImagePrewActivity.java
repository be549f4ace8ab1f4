/*
 * Shows a swipeable preview of local images and lets the user deselect or reselect each one, then
 * returns the remaining selection to the caller. createIntent packs the paths, the start page and
 * an original-quality flag. onCreate reads them, starts with every path selected and builds one
 * preview fragment per path. The select checkbox edits selectedPaths for the current page, and the
 * page listener syncs the checkbox when the page changes. Back, the home arrow and the confirm
 * menu item all return RESULT_OK with selectedPaths and the checked state of cbHd.
 */
package com.norvitix.imageselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.activity.BaseMvpActivity;
import com.norvitix.emore.ui.adapter.pager.FragmentListAdapter;
import com.norvitix.emore.ui.fragment.BaseFragment;
import com.norvitix.emore.ui.fragment.image.LocalImagePreviewFragment;
import com.norvitix.emore.widget.CheckBox;
import com.norvitix.emore.widget.HackyViewPager;
import com.norvitix.lib.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectImagePrewActivity extends BaseMvpActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * imagePaths also fixes the page order, and position must index into it, because showImages
     * calls paths.get(position); an empty list or an out-of-range position throws there.
     */
    public static Intent createIntent(Context context, ArrayList<String> imagePaths, int position, boolean isImageOriginal) {
        // the "type" extra carries the start position
        return new Intent(context, SelectImagePrewActivity.class)
                .putExtra("image_paths", imagePaths)
                .putExtra("type", position)
                .putExtra("is_image_original", isImageOriginal);
    }

    @BindView(R.id.g1)
    Toolbar toolbar;

    @BindView(R.id.gh)
    HackyViewPager mVpImage;

    @BindView(R.id.gk)
    CheckBox cbHd;

    @BindView(R.id.gp)
    CheckBox cbSelect;

    /**
     * imagePaths is the fixed page list; selectedPaths is the mutable subset that is returned, in
     * the order it was toggled.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<String> selectedPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setHomeAsUpEnabled(true);

        // The caller must supply image_paths; without it this is null and the copy two lines below
        // throws.
        imagePaths = getIntent().getStringArrayListExtra("image_paths");
        int position = getIntent().getIntExtra("type", 0);
        // Working on a copy means every image starts selected and removals never shrink the
        // pager's own page list.
        selectedPaths = new ArrayList<>(imagePaths);

        showImages(imagePaths, position);
        cbHd.setChecked(getIntent().getBooleanExtra("is_image_original", false));
        // The listener is attached only after showImages has set the initial checkbox state, so
        // that first setChecked does not add the current path a second time.
        cbSelect.setOnCheckedChangeListener(this);
    }

    private void showImages(final ArrayList<String> paths, int position) {
        List<BaseFragment>  fragments = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            fragments.add(createPreviewFragment(paths, i));
        }

        FragmentListAdapter imagePagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        mVpImage.setAdapter(imagePagerAdapter);
        mVpImage.setCurrentItem(position);
        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reflects whether the newly shown page's path is still in selectedPaths.
                cbSelect.setChecked(selectedPaths.contains(paths.get(i)), false);
                // The count is the total number of paths, not the number selected. For example,
                // page 2 of three paths shows "2/3".
                setTitle((i + 1)+ "/" + paths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // At this point selectedPaths still holds every path, so its size equals paths.size(); for
        // example, starting at position 0 with four paths gives "1/4".
        setTitle((position + 1)+ "/" + selectedPaths.size());
        cbSelect.setChecked(selectedPaths.contains(paths.get(position)), false);
    }

    private BaseFragment createPreviewFragment(ArrayList<String> paths, int i) {
        return LocalImagePreviewFragment.newInstance(paths.get(i));

    }

    @Override
    protected int getMenuResId() {
        return R.menu.o;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // false marks a return by back or the home arrow, as against true from the confirm item,
        // yet the selection and the hd flag are still sent back.
        intent.putExtra("type", false);
        intent.putStringArrayListExtra("image_paths", selectedPaths);
        intent.putExtra("is_image_original", cbHd.isChecked());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.p8) {
            // Confirm with nothing selected only shows a toast and keeps the screen open.
            if (selectedPaths.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("type", true);
                intent.putStringArrayListExtra("image_paths", selectedPaths);
                intent.putExtra("is_image_original", cbHd.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.show(this, R.string.he);
            }
        } else if (item.getItemId() == android.R.id.home) {
            // The home arrow reuses onBackPressed, so it returns the same result as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // add appends to the end and remove drops the first equal entry, so deselecting and
            // then reselecting the first of three paths leaves the order 2, 3, 1.
            selectedPaths.add(imagePaths.get(mVpImage.getCurrentItem()));
        } else {
            selectedPaths.remove(imagePaths.get(mVpImage.getCurrentItem()));
        }
    }

}
