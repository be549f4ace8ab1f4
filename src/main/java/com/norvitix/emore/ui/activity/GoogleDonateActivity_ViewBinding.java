/*
 * Extends the parent binding, so the DonatedActivity views are bound first. It then routes clicks
 * on R.id.az through a DebouncingOnClickListener to onViewClicked, which filters out rapid repeat
 * taps. unbind detaches that listener before the parent unbinds its own views.
 */
package com.norvitix.emore.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class GoogleDonateActivity_ViewBinding extends DonatedActivity_ViewBinding {
  private GoogleDonateActivity target;

  private View clickTarget;

  public GoogleDonateActivity_ViewBinding(final GoogleDonateActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.az, "method 'onViewClicked'");
    clickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickTarget.setOnClickListener(null);
    clickTarget = null;

    super.unbind();
  }
}
