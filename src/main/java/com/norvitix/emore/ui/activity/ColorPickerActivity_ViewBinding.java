/*
 * Binds ColorPickerActivity's two pickers, four swatches, two mode checkboxes and two hex fields
 * by id into its fields, and routes clicks on the confirm view to onViewClicked through a
 * debouncing listener. Each lookup is required, so a missing id or a view of the wrong type fails
 * at binding time with a message naming the field. unbind clears every field and removes the
 * confirm listener; it can run only once, because the target is nulled first and a second call
 * throws IllegalStateException.
 */
package com.norvitix.emore.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.color.ColorPickerView;

public class ColorPickerActivity_ViewBinding implements Unbinder {
  private ColorPickerActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View confirmView;

  public ColorPickerActivity_ViewBinding(final ColorPickerActivity target, View source) {
    this.target = target;

    View view;
    target.themeColorPickerView = Utils.findRequiredViewAsType(source, R.id.mi, "field 'themeColorPickerView'", ColorPickerView.class);
    target.themeViewColorStart = Utils.findRequiredView(source, R.id.mk, "field 'themeViewColorStart'");
    target.themeViewColorEnd = Utils.findRequiredView(source, R.id.mj, "field 'themeViewColorEnd'");
    target.accentColorPickerView = Utils.findRequiredViewAsType(source, R.id.g, "field 'accentColorPickerView'", ColorPickerView.class);
    target.accentViewColorStart = Utils.findRequiredView(source, R.id.i, "field 'accentViewColorStart'");
    target.accentViewColorEnd = Utils.findRequiredView(source, R.id.h, "field 'accentViewColorEnd'");
    target.cbDarkTheme = Utils.findRequiredViewAsType(source, R.id.bg, "field 'cbDarkTheme'", CheckBox.class);
    target.cbLightTheme = Utils.findRequiredViewAsType(source, R.id.bj, "field 'cbLightTheme'", CheckBox.class);
    target.etThemeColor = Utils.findRequiredViewAsType(source, R.id.d5, "field 'etThemeColor'", EditText.class);
    target.etAccentColor = Utils.findRequiredViewAsType(source, R.id.cy, "field 'etAccentColor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ay, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ColorPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeColorPickerView = null;
    target.themeViewColorStart = null;
    target.themeViewColorEnd = null;
    target.accentColorPickerView = null;
    target.accentViewColorStart = null;
    target.accentViewColorEnd = null;
    target.cbDarkTheme = null;
    target.cbLightTheme = null;
    target.etThemeColor = null;
    target.etAccentColor = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
