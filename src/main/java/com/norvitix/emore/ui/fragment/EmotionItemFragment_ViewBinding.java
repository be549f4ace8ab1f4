package com.norvitix.emore.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.PointGroup;

/**
 * Binds viewPager and pointGroup by id. A missing or mistyped view throws when the fragment binds.
 */
public class EmotionItemFragment_ViewBinding implements Unbinder {
  private EmotionItemFragment target;

  public EmotionItemFragment_ViewBinding(EmotionItemFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.q7, "field 'viewPager'", ViewPager.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.j2, "field 'pointGroup'", PointGroup.class);
  }

  @Override
  public void unbind() {
    EmotionItemFragment target = this.target;
    // Unbinding twice throws. The fragment unbinds once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pointGroup = null;
  }
}
