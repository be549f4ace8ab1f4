/*
 * Butter Knife binding that finds five child views of a source view by id and stores them in the
 * target VideoControlView's fields, then clears those fields on unbind.
 */
package com.norvitix.emore.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class VideoControlView_ViewBinding implements Unbinder {
  private VideoControlView target;

  public VideoControlView_ViewBinding(VideoControlView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these views fails at construction.
    target.pause = Utils.findRequiredViewAsType(source, R.id.iy, "field 'pause'", ImageView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.qc, "field 'watchTime'", TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.kc, "field 'sb'", SeekBar.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.q0, "field 'videoTime'", TextView.class);
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.g4, "field 'ivFullScreen'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoControlView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pause = null;
    target.watchTime = null;
    target.sb = null;
    target.videoTime = null;
    target.ivFullScreen = null;
  }
}
