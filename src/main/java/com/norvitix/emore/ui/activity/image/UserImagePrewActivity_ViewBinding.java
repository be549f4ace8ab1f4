/*
 * ButterKnife binder for the status image pager screen. It places the found pager and counter
 * views into the activity's fields and clears them on unbind.
 */
package com.norvitix.emore.ui.activity.image;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.HackyViewPager;

public class UserImagePrewActivity_ViewBinding implements Unbinder {
  private UserImagePrewActivity target;

  public UserImagePrewActivity_ViewBinding(UserImagePrewActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has an unexpected type, so the layout must provide both
    // ids.
    target.mVpImage = Utils.findRequiredViewAsType(source, R.id.qb, "field 'mVpImage'", HackyViewPager.class);
    target.mTvImageCount = Utils.findRequiredViewAsType(source, R.id.o_, "field 'mTvImageCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserImagePrewActivity target = this.target;
    // Only the first unbind succeeds; later calls find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpImage = null;
    target.mTvImageCount = null;
  }
}
