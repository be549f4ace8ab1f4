/*
 * Binds a VisibleSelectActivity's three visibility checkboxes and routes clicks from three other
 * views to its single onViewClicked method, which tells them apart by the view passed in. The
 * click views are kept in fields so that unbind can remove their listeners.
 */
package com.norvitix.emore.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class VisibleSelectActivity_ViewBinding implements Unbinder {
  private VisibleSelectActivity target;

  private View viewAllVisible;

  private View viewFriendsVisible;

  private View viewSelfVisible;

  public VisibleSelectActivity_ViewBinding(final VisibleSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // or method in the message.
    target.cbAllVisible = Utils.findRequiredViewAsType(source, R.id.be, "field 'cbAllVisible'", CheckBox.class);
    target.cbFriendsVisible = Utils.findRequiredViewAsType(source, R.id.bh, "field 'cbFriendsVisible'", CheckBox.class);
    target.cbSelfVisible = Utils.findRequiredViewAsType(source, R.id.bl, "field 'cbSelfVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.h4, "method 'onViewClicked'");
    viewAllVisible = view;
    // The debouncing listener drops further clicks until the main thread's next loop pass, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hd, "method 'onViewClicked'");
    viewFriendsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ho, "method 'onViewClicked'");
    viewSelfVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VisibleSelectActivity target = this.target;
    // A second unbind throws, because clearing target on the first call makes this check fail
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAllVisible = null;
    target.cbFriendsVisible = null;
    target.cbSelfVisible = null;

    viewAllVisible.setOnClickListener(null);
    viewAllVisible = null;
    viewFriendsVisible.setOnClickListener(null);
    viewFriendsVisible = null;
    viewSelfVisible.setOnClickListener(null);
    viewSelfVisible = null;
  }
}
