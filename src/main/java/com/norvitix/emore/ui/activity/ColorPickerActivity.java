/*
 * Lets the user pick a custom theme colour and accent colour, each through a picker or a typed hex
 * code, and choose a dark or light mode. Each "start" swatch shows the saved colour and each "end"
 * swatch follows the picker. Confirming returns both colours and the mode as result extras, then
 * finishes.
 */
package com.norvitix.emore.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvitix.emore.R;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.widget.color.ColorPickerView;
import com.norvitix.lib.toast.ToastUtils;

public class ColorPickerActivity extends ToolbarActivity  implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.mi)
    ColorPickerView themeColorPickerView;
    @BindView(R.id.mk)
    View themeViewColorStart;
    @BindView(R.id.mj)
    View themeViewColorEnd;
    @BindView(R.id.g)
    ColorPickerView accentColorPickerView;
    @BindView(R.id.i)
    View accentViewColorStart;
    @BindView(R.id.h)
    View accentViewColorEnd;

    @BindView(R.id.bg)
    CheckBox cbDarkTheme;
    @BindView(R.id.bj)
    CheckBox cbLightTheme;
    @BindView(R.id.d5)
    EditText etThemeColor;
    @BindView(R.id.cy)
    EditText etAccentColor;

    @OnClick(R.id.ay)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Both colours are forced opaque before they are returned.
        intent.putExtra("theme_color", toOpaqueColor(themeColorPickerView.getColor()));
        intent.putExtra("accent_color", toOpaqueColor(accentColorPickerView.getColor()));
        int mode;
        // Mode 2 is returned only when light is checked and dark is not; every other combination,
        // both boxes unchecked included, gives 1.
        if (!cbDarkTheme.isChecked() && cbLightTheme.isChecked()) {
            mode = 2;
        } else {
            mode = 1;
        }
        intent.putExtra("theme_color_mode", mode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        ButterKnife.bind(this);

        themeColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // The end swatch tracks the picker with alpha dropped, while the start swatch
                // keeps the saved colour for comparison.
                themeViewColorEnd.setBackgroundColor(toOpaqueColor(color));
            }
        });
        // The saved colour, defaulting to 0 when unset, fills the start swatch and seeds the
        // picker.
        int themeColor = ThemeManager.getCustomThemeColor(this, 0);
        themeViewColorStart.setBackgroundColor(themeColor);
        themeColorPickerView.setColor(themeColor, false);

        accentColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                accentViewColorEnd.setBackgroundColor(toOpaqueColor(color));
            }
        });
        int accentColor = ThemeManager.getCustomAccentColor(this, 0);
        accentViewColorStart.setBackgroundColor(accentColor);
        accentColorPickerView.setColor(accentColor, false);

        // A saved mode of 1, also the default, checks dark; any other value checks light.
        if (ThemeManager.getCustomThemeMode(this, 1) == 1) {
            cbDarkTheme.setChecked(true);
        } else {
            cbLightTheme.setChecked(true);
        }
        // Listeners are attached after the initial check, so restoring the saved mode does not run
        // onCheckedChanged.
        cbDarkTheme.setOnCheckedChangeListener(this);
        cbLightTheme.setOnCheckedChangeListener(this);

        etThemeColor.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Only a 7-character string starting with '#' is parsed, e.g. "#3F51B5", so
                    // partial input while typing is ignored; a value such as "#GGGGGG" makes
                    // Color.parseColor throw, which shows a toast.
                    if (!TextUtils.isEmpty(s) && s.toString().startsWith("#") && s.length() == 7) {
                        int color = Color.parseColor(s.toString());
                        themeColorPickerView.setColor(toOpaqueColor(color), true);
                    }
                } catch (Exception e) {
                    ToastUtils.show(ColorPickerActivity.this, "颜色代码不对");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        etAccentColor.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(s) && s.toString().startsWith("#") && s.length() == 7) {
                        // Same rule as the theme field, applied to the accent picker.
                        int color = Color.parseColor(s.toString());
                        accentColorPickerView.setColor(toOpaqueColor(color), true);
                    }
                } catch (Exception e) {
                    ToastUtils.show(ColorPickerActivity.this, "颜色代码不对");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps red, green and blue and sets alpha to 0xff, e.g. 0x803F51B5 becomes 0xFF3F51B5.
     */
    private static int toOpaqueColor(int color) {
        return Color.argb(0xff, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other; unchecking a box leaves the other alone, so both
        // can end unchecked, which onViewClicked reads as mode 1.
        if (isChecked) {
            if (buttonView == cbDarkTheme) {
                cbLightTheme.setChecked(false);
            } else if (buttonView == cbLightTheme) {
                cbDarkTheme.setChecked(false);
            }
        }
    }
}
