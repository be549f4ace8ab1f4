/*
 * Binds the edit field (cz) and the length label (nu) after the parent binding has run. Unbind
 * clears the target reference first, so a second call throws, then nulls both fields and lets the
 * parent clear its own bindings.
 */
package com.norvitix.emore.ui.activity.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class AbsTextPublishActivity_ViewBinding extends PublishActivity_ViewBinding {
  private AbsTextPublishActivity target;

  public AbsTextPublishActivity_ViewBinding(AbsTextPublishActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.cz, "field 'etContent'", EditText.class);
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.nu, "field 'tvContentLength'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsTextPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvContentLength = null;

    super.unbind();
  }
}
