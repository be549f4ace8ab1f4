package com.norvitix.emore.ui.activity;

import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.Fab;
import com.norvitix.nav.BottomNavigationLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the main screen's bottom navigation and its compose button, which opens onViewClicked,
 * on top of the views of BaseMainActivity.
 */
public class HomeActivity_ViewBinding extends BaseMainActivity_ViewBinding {
    private HomeActivity target;

    private View fabView;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        super(target, source);
        this.target = target;
        target.bottomNavigationLayout = Utils.findRequiredViewAsType(source, R.id.am,
                "field 'bottomNavigationLayout'", BottomNavigationLayout.class);
        fabView = Utils.findRequiredView(source, R.id.dq, "field 'fab' and method 'onViewClicked'");
        target.fab = Utils.castView(fabView, R.id.dq, "field 'fab'", Fab.class);
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bottomNavigationLayout = null;
        target.fab = null;
        fabView.setOnClickListener(null);
        fabView = null;
        super.unbind();
    }
}
