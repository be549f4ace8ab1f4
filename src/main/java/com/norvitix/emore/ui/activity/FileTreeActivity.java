/*
 * Lets the user browse external storage one directory at a time and return a chosen directory path
 * to the caller. Each directory the list fragment reports pushes a new FileListFragment onto the
 * back stack and a matching crumb onto the breadcrumb bar. Back presses and crumb taps pop both
 * together so they stay in step. Any menu item builds a path from the crumbs after the root,
 * resolves it under external storage and finishes with it as the "path" result extra.
 */
package com.norvitix.emore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.fragment.FileListFragment;
import com.norvitix.emore.widget.LinearBreadcrumb;
import com.norvitix.lib.util.Logger;

import java.io.File;

public class FileTreeActivity extends ToolbarActivity implements FileListFragment.FileSelectListener, LinearBreadcrumb.OnCrumbClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it must not be touched before that call.
     */
    @BindView(R.id.ao)
    LinearBreadcrumb breadCrumbs;

    @Override
    public void onCrumbSelected(LinearBreadcrumb.Crumb crumb, String absolutePath, int count, int index) {
        Logger.debug("FileTreeActivity", "crumb = " + crumb);
        Logger.debug("FileTreeActivity", "absolutePath = " + absolutePath);
        Logger.debug("FileTreeActivity", "count = " + count);
        Logger.debug("FileTreeActivity", "index = " + index);

        // pop the back stack until the selected crumb is the top one
        for (int i = index+1; i<count; i++) {
            // With count 4 and index 1 this runs for i = 2 and 3, and the two pops leave crumbs 0
            // and 1; tapping the last crumb (index count - 1) does nothing.
            onBackPressed();
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.t;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The root crumb from onCreate is never removed. Its fragment has no back-stack entry, so
        // a back press with only the root left lets the activity finish instead.
        if (breadCrumbs.getCrumbCount() > 1) {
            breadCrumbs.removeCrumbAt(breadCrumbs.getCrumbCount() -1);
            breadCrumbs.setActive(breadCrumbs.getCrumbCount() - 1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        StringBuilder stringBuilder = new StringBuilder();
        LinearBreadcrumb.Crumb crumb;
        String root = "";
        if (breadCrumbs.getCrumbCount() > 1) {
            // Crumb 0 stands for the storage root itself and is skipped. The getPath() values of
            // crumbs 1 to n-1 are joined with File.separator and no trailing separator. With only
            // the root crumb, root stays empty and the result is the storage directory.
            for (int i = 1; i < breadCrumbs.getCrumbCount(); i++) {
                crumb = breadCrumbs.getCrumb(i);
                stringBuilder.append(crumb.getPath());
                if (i != breadCrumbs.getCrumbCount() - 1) stringBuilder.append(File.separator);
            }
            root = stringBuilder.toString();
        }
        File file = new File(Environment.getExternalStorageDirectory(), root);
        Intent result = new Intent();
        result.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
        // finish() has already been requested, so the superclass result only matters to the menu
        // dispatch.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);

        ButterKnife.bind(this);

        breadCrumbs.setCallback(FileTreeActivity.this);

        setTitle("目录选择");

        File dir =  Environment.getExternalStorageDirectory();
        String path = dir.getAbsolutePath();
        LinearBreadcrumb.Crumb crumb = new LinearBreadcrumb.Crumb(dir.getName(), dir.getName());
        breadCrumbs.addCrumb(crumb, true);
        // The fragment tag is the absolute path, so each level can be found by its directory.
        FileListFragment fileListFragment = FileListFragment.newInstance(path);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.e9, fileListFragment, path)
                .commit();
    }

    @Override
    public void onFileSelected(File file) {
        LinearBreadcrumb.Crumb crumb = new LinearBreadcrumb.Crumb(file.getName(), file.getName());
        breadCrumbs.addCrumb(crumb, true);
        String path = file.getAbsolutePath();
        FileListFragment fileListFragment = FileListFragment.newInstance(path);
        // add() rather than replace() keeps the parent listings underneath. addToBackStack lets
        // onBackPressed reveal the previous level.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.e9, fileListFragment, path)
                .addToBackStack(path)
                .commit();
    }
}
