package com.norvitix.emore.ui.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * The base donation page binds no views of its own; its subclasses' bindings extend this one.
 */
public class DonatedActivity_ViewBinding implements Unbinder {
  private DonatedActivity target;

  public DonatedActivity_ViewBinding(DonatedActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
