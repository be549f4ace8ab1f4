/*
 * Base for screens with a toolbar above their content. Each setContentView overload first installs
 * R.layout.a2 through BaseMvpActivity's int overload, which may wrap it for swipe-back.
 * attachContentView then adds the caller's view to the R.id.hv container, makes R.id.mr the
 * support action bar and turns on the up arrow. Pressing that arrow finishes the activity.
 */
package com.norvitix.emore.ui.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvitix.emore.R;
import com.norvitix.emore.presenter.BasePresenter;

public abstract class ToolbarActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.a2);
        LinearLayout toolbarContainer = findViewById(R.id.hv);
        // Inflated against the container without attaching, so it gets LinearLayout params;
        // attachContentView does the adding.
        View view = getLayoutInflater().inflate(layoutResID, toolbarContainer, false);
        attachContentView(view, null);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.a2);
        attachContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(R.layout.a2);
        attachContentView(view, params);
    }

    private void attachContentView(View view, ViewGroup.LayoutParams params) {
        LinearLayout toolbarContainer = findViewById(R.id.hv);
        if (params != null) {
            toolbarContainer.addView(view, params);
        } else {
            toolbarContainer.addView(view);
        }

        toolbar = findViewById(R.id.mr);
        setSupportActionBar(toolbar);
        setToolbarElevation(getResources().getDimensionPixelOffset(R.dimen.bp));
        setHomeAsUpEnabled(true);
    }

    protected void setToolbarElevation(int size) {
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(size);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle;
        // Up finishes the activity rather than navigating to a parent; other items fall back to
        // the default handling.
        switch (item.getItemId()) {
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
