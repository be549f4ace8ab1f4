/*
 * Binds the comment-and-repost checkbox (bf) after the image and text bindings, and clears it
 * before delegating unbind; unbinding a second time throws.
 */
package com.norvitix.emore.ui.activity.publish;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class CommentStatusActivity_ViewBinding extends AbsImagePublishActivity_ViewBinding {
  private CommentStatusActivity target;

  public CommentStatusActivity_ViewBinding(CommentStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cbCommentAndRepost = Utils.findRequiredViewAsType(source, R.id.bf, "field 'cbCommentAndRepost'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CommentStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCommentAndRepost = null;

    super.unbind();
  }
}
