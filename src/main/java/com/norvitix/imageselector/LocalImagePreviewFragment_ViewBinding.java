/*
 * Binds the fragment's PhotoView and BigImageView fields to the views with ids ix and iy in the
 * inflated layout, and unbind nulls them again. findRequiredViewAsType fails if either view is
 * missing or of another type. A second unbind throws IllegalStateException because the first one
 * clears target.
 */
package com.norvitix.imageselector;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.PhotoView;
import com.norvitix.emore.widget.subsampling.BigImageView;

public class LocalImagePreviewFragment_ViewBinding implements Unbinder {
  private LocalImagePreviewFragment target;

  public LocalImagePreviewFragment_ViewBinding(LocalImagePreviewFragment target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ix, "field 'ivImage'", PhotoView.class);
    target.sciv = Utils.findRequiredViewAsType(source, R.id.iy, "field 'sciv'", BigImageView.class);
  }

  @Override
  public void unbind() {
    LocalImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.sciv = null;
  }
}
