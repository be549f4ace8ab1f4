/*
 * Checks that a colour chosen in the theme list is the one other screens draw with. The list is
 * hosted in DefaultFragmentActivity; a preset row is tapped, and the custom row goes through
 * ColorPickerActivity, whose result is fed back to the host. Each choice is checked by the row's
 * in-use label, the list item's colour and the toolbar background of a newly built
 * SettingActivity.
 */
package com.norvitix.emore.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.ThemeItem;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.ColorPickerActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.SettingActivity;
import com.norvitix.emore.ui.fragment.preference.MiscSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeListFragmentTest {

    /** The Me page opens the list as "主题风格". */
    private static DefaultFragmentActivity openList() {
        return Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity.newIntent(
                RuntimeEnvironment.getApplication(), "主题风格", ThemeListFragment.class)).setup().get();
    }

    private static SettingActivity openNextScreen() {
        // A different, newly built screen is opened so its colour shows the chosen theme was kept,
        // not only redrawn on the list.
        return Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent(
                RuntimeEnvironment.getApplication(), "other", MiscSettingFragment.class)).setup().get();
    }

    private static int toolbarColour(Activity screen) {
        // The toolbar background must be a ColorDrawable; another drawable type fails the cast.
        return ((ColorDrawable) screen.findViewById(R.id.mr).getBackground()).getColor();
    }

    @Test
    public void aColourPickedFromTheListIsTheOneTheNextScreenDrawsWith() {
        DefaultFragmentActivity host = openList();
        ThemeListFragment list = (ThemeListFragment) host.getSupportFragmentManager().findFragmentById(R.id.ac);
        ListPages.tap(list.getView(), 1);

        ThemeItem picked = list.dataHolder.getItem(1);
        assertEquals("使用中", ((TextView) ListPages.item(list.getView(), 1).itemView.findViewById(R.id.p_)).getText());
        // A new screen's toolbar colour equals the colour of the tapped item.
        assertEquals(picked.color, toolbarColour(openNextScreen()));

        // The custom entry goes through the colour picker; its result becomes the theme.
        int custom = list.dataHolder.getItemCount() - 1;
        ListPages.tap(list.getView(), custom);
        // The tap starts the picker for a result, so the request is read as an IntentForResult.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ColorPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, request.intent).setup().get();
        ((EditText) picker.findViewById(R.id.d5)).setText("#FF8800");
        picker.findViewById(R.id.ay).performClick();
        // Idling the main looper runs work the confirm press posted before the picker's result
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's result is delivered to the host by hand, since Robolectric does not return
        // it between activities.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals(8, ThemeManager.getInstance().getThemeIndex());
        // The typed #FF8800 has no alpha digits and is stored as opaque 0xFFFF8800, both on the
        // list's custom item and on a newly opened screen.
        assertEquals(0xFFFF8800, list.dataHolder.getItem(custom).color);
        assertEquals(0xFFFF8800, toolbarColour(openNextScreen()));
    }
}
