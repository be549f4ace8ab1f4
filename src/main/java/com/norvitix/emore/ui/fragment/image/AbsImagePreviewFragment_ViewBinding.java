/*
 * Looks up AbsImagePreviewFragment's four views in the inflated layout and wires taps and long
 * presses on the three image views to the fragment's onClick and onLongClick. The constructor
 * fails with a message naming the field and methods if a view is missing or has the wrong type. It
 * keeps the three views that have listeners so that unbind can detach those listeners. unbind
 * clears the fragment's fields and may run only once.
 */
package com.norvitix.emore.ui.fragment.image;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.PhotoView;
import com.norvitix.emore.widget.subsampling.BigImageView;
import com.norvitix.progressview.ProgressView;

public class AbsImagePreviewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private AbsImagePreviewFragment target;

  private View mIvImageView;

  private View scivView;

  private View ivHdImageView;

  public AbsImagePreviewFragment_ViewBinding(final AbsImagePreviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when R.id.g8 is absent from source, so a
    // layout without it fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.g8, "field 'mIvImage', method 'onClick', and method 'onLongClick'");
    target.mIvImage = Utils.castView(view, R.id.g8, "field 'mIvImage'", PhotoView.class);
    mIvImageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The fragment's boolean result decides whether the long press is consumed.
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kf, "field 'sciv', method 'onClick', and method 'onLongClick'");
    target.sciv = Utils.castView(view, R.id.kf, "field 'sciv'", BigImageView.class);
    scivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // pvLoading has no listeners, so no view reference is kept for it.
    target.pvLoading = Utils.findRequiredViewAsType(source, R.id.j_, "field 'pvLoading'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.g5, "field 'ivHdImage', method 'onClick', and method 'onLongClick'");
    target.ivHdImage = Utils.castView(view, R.id.g5, "field 'ivHdImage'", PhotoView.class);
    ivHdImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AbsImagePreviewFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.sciv = null;
    target.pvLoading = null;
    target.ivHdImage = null;

    // The anonymous listeners capture target, so they are removed to stop the views from holding
    // the fragment.
    mIvImageView.setOnClickListener(null);
    mIvImageView.setOnLongClickListener(null);
    mIvImageView = null;
    scivView.setOnClickListener(null);
    scivView.setOnLongClickListener(null);
    scivView = null;
    ivHdImageView.setOnClickListener(null);
    ivHdImageView.setOnLongClickListener(null);
    ivHdImageView = null;
  }
}
