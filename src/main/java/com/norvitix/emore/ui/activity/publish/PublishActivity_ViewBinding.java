/*
 * Binds the view with id ap from the given root into a PublishActivity's btnCamera field and sends
 * its clicks to the activity's onClick. unbind undoes both and may run only once per binding.
 */
package com.norvitix.emore.ui.activity.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

/**
 * Binds the camera button of the writing screens, whose taps go to onClick.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted description if the layout has no view with this id.
    target.btnCamera = Utils.findRequiredView(source, R.id.ap, "field 'btnCamera' and method 'onClick'");
    // DebouncingOnClickListener drops further taps that arrive before the current one has been
    // handled.
    target.btnCamera.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind call fails here, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener lets the button stop holding the activity.
    target.btnCamera.setOnClickListener(null);
    target.btnCamera = null;
  }
}
