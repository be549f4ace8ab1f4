/*
 * Binds the grid RecyclerView (id jf) after the parent binding has filled the text fields, and
 * clears it on unbind. The target is nulled first, so a second unbind throws.
 */
package com.norvitix.emore.ui.activity.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class AbsImagePublishActivity_ViewBinding extends AbsTextPublishActivity_ViewBinding {
  private AbsImagePublishActivity target;

  public AbsImagePublishActivity_ViewBinding(AbsImagePublishActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AbsImagePublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
