/*
 * Butter Knife view binding for ImagePreviewFragmentV2. The constructor lets
 * AbsImagePreviewFragment_ViewBinding bind its own fields first, then finds two SmoothImageView
 * fields and a content view in the given view, and fails if any required id is missing. unbind
 * clears these three fields before the superclass clears its own.
 */
package com.norvitix.emore.ui.fragment.image;

import android.view.View;

import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.SmoothImageView;

public class ImagePreviewFragmentV2_ViewBinding extends AbsImagePreviewFragment_ViewBinding {
  private ImagePreviewFragmentV2 target;

  public ImagePreviewFragmentV2_ViewBinding(ImagePreviewFragmentV2 target, View view) {
    super(target, view);

    this.target = target;

    target.mSmoothImageView = Utils.findRequiredViewAsType(view, R.id.g8, "field 'mSmoothImageView'", SmoothImageView.class);
    target.mSmoothImageView2 = Utils.findRequiredViewAsType(view, R.id.g5, "field 'mSmoothImageView2'", SmoothImageView.class);
    target.mContentView = Utils.findRequiredView(view, R.id.e5, "field 'mContentView'");
  }

  @Override
  public void unbind() {
    ImagePreviewFragmentV2 target = this.target;
    // Only the first unbind clears anything; target is nulled there, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmoothImageView = null;
    target.mSmoothImageView2 = null;
    target.mContentView = null;

    super.unbind();
  }
}
