/*
 * Binds PanoramaActivity's pvLoading from a source view and fails if the view is missing or not a
 * ProgressView. unbind clears the field and can run only once, because a second call throws.
 */
package com.norvitix.emore.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.progressview.ProgressView;

public class PanoramaActivity_ViewBinding implements Unbinder {
  private PanoramaActivity target;

  public PanoramaActivity_ViewBinding(PanoramaActivity target, View source) {
    this.target = target;

    target.pvLoading = Utils.findRequiredViewAsType(source, R.id.j_, "field 'pvLoading'", ProgressView.class);
  }

  @Override
  public void unbind() {
    PanoramaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvLoading = null;
  }
}
