/*
 * Binds BaseMainActivity's views by id into its fields and forwards toolbar clicks to its onClick
 * through a debouncing listener. unbind clears the fields and the toolbar listener, and works only
 * once.
 */
package com.norvitix.emore.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class BaseMainActivity_ViewBinding implements Unbinder {
  private BaseMainActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View toolbarView;

  public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mr, "field 'mToolbar' and method 'onClick'");
    target.mToolbar = Utils.castView(view, R.id.mr, "field 'mToolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ac, "field 'viewPager'", ViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.a_, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.jf, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.cn, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    BaseMainActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.viewPager = null;
    target.appbar = null;
    target.recyclerView = null;
    target.drawerLayout = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
