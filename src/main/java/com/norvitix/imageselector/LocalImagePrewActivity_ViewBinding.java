/*
 * Binds the activity's pager and counter fields to the views with ids gh and gi in the source
 * view, and unbind nulls them. A missing or mistyped view fails at bind time. A second unbind
 * throws IllegalStateException because target is cleared on the first.
 */
package com.norvitix.imageselector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.HackyViewPager;

public class LocalImagePrewActivity_ViewBinding implements Unbinder {
  private LocalImagePrewActivity target;

  public LocalImagePrewActivity_ViewBinding(LocalImagePrewActivity target, View source) {
    this.target = target;

    target.mVpImage = Utils.findRequiredViewAsType(source, R.id.gh, "field 'mVpImage'", HackyViewPager.class);
    target.mTvImageCount = Utils.findRequiredViewAsType(source, R.id.gi, "field 'mTvImageCount'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalImagePrewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpImage = null;
    target.mTvImageCount = null;
  }
}
