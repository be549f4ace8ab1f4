/*
 * Fills EmotionFragment's pager, radio group and two radio buttons from the given root view by id,
 * each lookup failing when its view is absent or of another type. unbind nulls those fields and
 * the stored target, so it can run only once per binding.
 */
package com.norvitix.emore.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class EmotionFragment_ViewBinding implements Unbinder {
  private EmotionFragment target;

  public EmotionFragment_ViewBinding(EmotionFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.q7, "field 'viewPager'", ViewPager.class);
    target.rgEmotion = Utils.findRequiredViewAsType(source, R.id.jo, "field 'rgEmotion'", RadioGroup.class);
    target.rbDefault = Utils.findRequiredViewAsType(source, R.id.jc, "field 'rbDefault'", RadioButton.class);
    target.rbLangxiaohua = Utils.findRequiredViewAsType(source, R.id.jd, "field 'rbLangxiaohua'", RadioButton.class);
  }

  @Override
  public void unbind() {
    EmotionFragment target = this.target;
    // Rejects a repeated unbind once the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rgEmotion = null;
    target.rbDefault = null;
    target.rbLangxiaohua = null;
  }
}
