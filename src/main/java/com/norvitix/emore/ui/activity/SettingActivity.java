/*
 * Settings screen hosted by DefaultFragmentActivity; newIntent passes a class, a title and type 2
 * in the intent. It follows the app's night theme by setting the AppCompat delegate's local night
 * mode both in onCreate and whenever onThemeApplied is called. During inflation it also replaces
 * CheckBox tags with tinted check boxes.
 */
package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

import com.bilibili.magicasakura.widgets.TintCheckBox;
import com.norvitix.emore.R;
import com.norvitix.emore.helper.ThemeManager;

public class SettingActivity extends DefaultFragmentActivity implements ThemeManager.ThemeAware {

    public static Intent newIntent(Context context, String title, Class cl) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("obj", cl);
        intent.putExtra("type", 2);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public View createView(String name, Context context, AttributeSet attrs) {
        // Only the exact tag "CheckBox" matches. Any other name, including a fully qualified one,
        // returns null.
        View view = null;
        if ("CheckBox".equals(name)) {
            // tintable check box in place of the plain CheckBox
            view = new TintCheckBox(context, attrs);
            ((TintCheckBox) view).setCompoundButtonTintList(R.color.fn);
        }
        return view;
    }

    @Override
    public void onThemeApplied(Activity activity) {
        super.onThemeApplied(activity);
        getDelegate().setLocalNightMode(ThemeManager.getInstance().isNightThemeActive() ?
                AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Uses the same mapping as onThemeApplied, so a screen opened while the night theme is
        // active starts in night mode.
        getDelegate().setLocalNightMode(ThemeManager.getInstance().isNightThemeActive() ?
                AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
