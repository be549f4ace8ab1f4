/*
 * Sets the activity's breadcrumb field from the view R.id.ao when constructed and clears it on
 * unbind. Because unbind nulls its target, a second unbind throws IllegalStateException instead of
 * running twice.
 */
package com.norvitix.emore.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.LinearBreadcrumb;

public class FileTreeActivity_ViewBinding implements Unbinder {
  private FileTreeActivity target;

  public FileTreeActivity_ViewBinding(FileTreeActivity target, View source) {
    this.target = target;

    target.breadCrumbs = Utils.findRequiredViewAsType(source, R.id.ao, "field 'breadCrumbs'", LinearBreadcrumb.class);
  }

  @Override
  public void unbind() {
    FileTreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.breadCrumbs = null;
  }
}
