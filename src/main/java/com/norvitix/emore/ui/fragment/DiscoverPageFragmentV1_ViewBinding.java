/*
 * Binds the tab strip and pager fields of DiscoverPageFragmentV1 from its inflated layout, failing
 * if either view is missing or of the wrong type; unbind clears both fields again.
 */
package com.norvitix.emore.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class DiscoverPageFragmentV1_ViewBinding implements Unbinder {
  private DiscoverPageFragmentV1 target;

  public DiscoverPageFragmentV1_ViewBinding(DiscoverPageFragmentV1 target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.m2, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.q7, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiscoverPageFragmentV1 target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
