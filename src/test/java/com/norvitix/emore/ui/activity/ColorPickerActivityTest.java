/*
 * Checks that ColorPickerActivity opens on the custom theme that ThemeManager has stored, and that
 * the colour picked in it ends up stored. The test saves a custom theme and selects index 8, then
 * checks that the status bar, the preview, the picker view and a checkbox all reflect the stored
 * colour. It types a hex value, ticks another checkbox and confirms. The result intent's extras
 * are passed back to saveCustomTheme, and ThemeManager is read to find the picked colour.
 */
package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.R;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.widget.color.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

    /**
     * Both colours carry 0xFF alpha, so they compare equal to the opaque ints read back from views
     * and settings.
     */
    private static final int STORED_COLOR = 0xFF3366CC;
    private static final int PICKED_COLOR = 0xFFFF8800;

    @Test
    public void opensInTheStoredCustomThemeAndThePickedColourIsTheOneThemeManagerKeeps() {
        EMApplication app = (EMApplication) RuntimeEnvironment.getApplication();
        ThemeManager themeManager = ThemeManager.getInstance();
        // The settings hold the custom theme (index 8), built on the light palette with the
        // stored colour, as the theme list stores it.
        themeManager.saveCustomTheme(app, STORED_COLOR, 0xFF00AA00, 2);
        themeManager.setThemeIndex(app, 8);

        // The theme list opens the picker with a plain intent for request 100.
        ColorPickerActivity activity = Robolectric.buildActivity(ColorPickerActivity.class,
                new Intent(app, ColorPickerActivity.class)).setup().get();

        // The stored colour shows in three places: the status bar, the mk preview's ColorDrawable
        // and the picker view mi.
        assertEquals(STORED_COLOR, activity.getWindow().getStatusBarColor());
        assertEquals(STORED_COLOR, ((ColorDrawable) activity.findViewById(R.id.mk).getBackground()).getColor());
        assertEquals(STORED_COLOR, ((ColorPickerView) activity.findViewById(R.id.mi)).getColor());
        // The bj checkbox starts ticked when the picker opens on the stored custom theme.
        assertTrue(((CheckBox) activity.findViewById(R.id.bj)).isChecked());

        ((EditText) activity.findViewById(R.id.d5)).setText("#FF8800");
        // Typing #FF8800 into d5 updates the mj preview at once, with full alpha, to 0xFFFF8800.
        assertEquals(PICKED_COLOR, ((ColorDrawable) activity.findViewById(R.id.mj).getBackground()).getColor());
        ((CheckBox) activity.findViewById(R.id.bg)).setChecked(true);
        // ay is the confirm button; the picker finishes with RESULT_OK and returns the colour in
        // its result intent.
        activity.findViewById(R.id.ay).performClick();
        // ButterKnife takes clicks again once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The theme list hands the result to ThemeManager.
        themeManager.saveCustomTheme(app, result.getIntExtra("theme_color", 0),
                result.getIntExtra("accent_color", 0), result.getIntExtra("theme_color_mode", 1));

        // The static getters read the colour and mode back from the settings, which shows what
        // saveCustomTheme stored from the result.
        assertEquals(PICKED_COLOR, ThemeManager.getCustomThemeColor(app, 0));
        assertEquals(1, ThemeManager.getCustomThemeMode(app, 0));
        // While the custom theme is active, replaceColorById maps the colour resource gb to the
        // picked colour.
        assertEquals(PICKED_COLOR, themeManager.replaceColorById(app, R.color.gb));
    }
}
