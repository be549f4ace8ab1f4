/*
 * Butter Knife binding for UserImagePreviewFragment, layered on
 * AbsImagePreviewFragment_ViewBinding. After the superclass binds its fields, it finds the status
 * text view and wires the view with id hp to the fragment's onClick through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind removes that listener and
 * clears the field before calling the superclass.
 */
package com.norvitix.emore.ui.fragment.image;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class UserImagePreviewFragment_ViewBinding extends AbsImagePreviewFragment_ViewBinding {
  private UserImagePreviewFragment target;

  private View onClickView;

  public UserImagePreviewFragment_ViewBinding(final UserImagePreviewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.p2, "field 'tvStatusText'", TextView.class);
    // The description names the method instead of a field, so a missing hp view is reported
    // against onClick.
    onClickView = Utils.findRequiredView(source, R.id.hp, "method 'onClick'");
    onClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusText = null;

    // The listener is removed so the view no longer holds a reference to the fragment after
    // unbinding.
    onClickView.setOnClickListener(null);
    onClickView = null;

    super.unbind();
  }
}
