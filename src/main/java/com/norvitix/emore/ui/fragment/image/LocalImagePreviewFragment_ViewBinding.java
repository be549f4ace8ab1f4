package com.norvitix.emore.ui.fragment.image;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.PhotoView;
import com.norvitix.emore.widget.subsampling.BigImageView;

/**
 * Binds ivImage and sciv; construction throws if either id is missing or has another view type.
 */
public class LocalImagePreviewFragment_ViewBinding implements Unbinder {
  private LocalImagePreviewFragment target;

  public LocalImagePreviewFragment_ViewBinding(LocalImagePreviewFragment target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.g8, "field 'ivImage'", PhotoView.class);
    target.sciv = Utils.findRequiredViewAsType(source, R.id.kf, "field 'sciv'", BigImageView.class);
  }

  @Override
  public void unbind() {
    LocalImagePreviewFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.sciv = null;
  }
}
