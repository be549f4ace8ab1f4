/*
 * Binds MentionSelectFragment's letter index view from its layout, and clears it on unbind, which
 * throws if called a second time.
 */
package com.norvitix.emore.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.lib.widget.LetterIndexView;

public class MentionSelectFragment_ViewBinding implements Unbinder {
  private MentionSelectFragment target;

  public MentionSelectFragment_ViewBinding(MentionSelectFragment target, View source) {
    this.target = target;

    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'letterIndexView'", LetterIndexView.class);
  }

  @Override
  public void unbind() {
    MentionSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letterIndexView = null;
  }
}
