/*
 * Robolectric tests that drive the settings pages as a user would: open a page through
 * SettingActivity, tap a preference row by position, answer the dialog or activity it opens, then
 * check the value in SettingsPrefs, the preference's summary and any side effect such as an event,
 * a new theme, a deleted file or a killed process. Positions index rows of the preference list, so
 * reordering a page changes what each test taps. The main looper is idled after each step so
 * posted work finishes before the assertions read it.
 */
package com.norvitix.emore.ui.fragment.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.LicenseListActivity;
import com.norvitix.emore.ui.activity.FileTreeActivity;
import com.norvitix.emore.ui.activity.SettingActivity;
import com.norvitix.emore.util.CacheUtils;
import com.norvitix.emore.util.event.EventBusImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /**
     * Opens the page as the settings root does and taps its preference at position.
     */
    private static <F extends BasePreferenceFragment> F open(Class<F> page, String title, int position) {
        // The intent names the page class; the fragment found at R.id.ac is cast to it, and
        // page.cast throws ClassCastException if another kind sits there.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent(
                RuntimeEnvironment.getApplication(), title, page)).setup().get();
        F fragment = page.cast(settings.getFragmentManager().findFragmentById(R.id.ac));
        // The framework PreferenceFragment binds its list through a posted message, so the looper
        // is idled before a row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(null, position, 0);
        return fragment;
    }

    /**
     * Picks the entry at position in the list dialog that a list preference opened.
     */
    private static void pick(int position) {
        // List preferences here open a framework android.app.AlertDialog, unlike the support
        // dialogs that the cache and night tests cast to.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, 0);
        // The preference dismisses its dialog from the dialog's window, which is not shown here.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFolderChosenInTheFileTreeIsTheImageSavePathTheSettingsShow() {
        // mkdirs must create the folder, so the test fails if it already exists; Music is made
        // beside DCIM so the top level lists more than one folder.
        File chosen = new File(Environment.getExternalStorageDirectory(), "DCIM/saved");
        assertTrue(chosen.mkdirs());
        new File(Environment.getExternalStorageDirectory(), "Music").mkdirs();

        PathSettingFragment page = open(PathSettingFragment.class, "基本设置", 0);
        Activity settings = page.getActivity();

        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(FileTreeActivity.class.getName(), request.intent.getComponent().getClassName());
        // The path page asks for the folder with request code 100, which receiveResult answers
        // later.
        assertEquals(100, request.requestCode);

        FileTreeActivity tree = Robolectric.buildActivity(FileTreeActivity.class, request.intent).setup().get();
        // Two taps at position 0 reach DCIM and then saved, which holds only if DCIM is the first
        // entry at the top level and saved the first inside it.
        open(tree, 0);
        open(tree, 0);
        // A bare RoboMenuItem is passed; the tree is expected to finish and return the folder it
        // is in as the extra "path".
        tree.onOptionsItemSelected(new RoboMenuItem());

        assertTrue(tree.isFinishing());
        Intent result = shadowOf(tree).getResultIntent();
        assertEquals(chosen.getAbsolutePath(), result.getStringExtra("path"));

        // The result is delivered with the original request intent; the summary of "dz" and the
        // saved preference should then both hold the chosen path.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(chosen.getAbsolutePath(), page.findPreference("dz").getSummary());
        assertEquals(chosen.getAbsolutePath(), SettingsPrefs.getImageSavePath(settings));
    }

    @Test
    public void anImageModePickedIsShownAndPostedToTheLists() {
        // The observer subscribes before the change, and assertValue(2) requires exactly one
        // emission, equal to 2, on that event.
        TestObserver<Object> posted = EventBusImpl.getInstance().observe("event_update_status_image_mode").test();
        // Row 1 opens a list dialog; pick(2) chooses its third entry, which should be stored as 2,
        // shown as summary "e2" and posted.
        GeneralSettingFragment page = open(GeneralSettingFragment.class, "h4", 1);
        pick(2);

        assertEquals("e2", page.findPreference("dx").getSummary());
        assertEquals(2, SettingsPrefs.getFontSizeSetting(page.getActivity()));
        posted.assertValue(2);
    }

    @Test
    public void theAccentAndTextSizePickedInTheSettingsAreThoseOfTheNextScreen() throws Exception {
        // ThemeManager is one a process and recreates the screens it holds on a new accent; those
        // of the tests before are not this application's.
        Field held = ThemeManager.class.getDeclaredField("activities");
        // The field is private, so access is forced before its list is cleared.
        held.setAccessible(true);
        ((List<?>) held.get(ThemeManager.getInstance())).clear();
        // The display page's accent list (entry "18", #69F0AE) and the other page's text size (2: 18sp, 14 unset).
        open(AdvancedSettingFragment.class, "显示设置", 1);
        pick(6);
        open(MiscSettingFragment.class, "other", 20);
        pick(2);

        // The settings root opens the licence list with R.string.fp as its title.
        DefaultFragmentActivity next = Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity.newIntent(
                RuntimeEnvironment.getApplication(), "fp", LicenseListActivity.class)).setup().get();
        // resolveRefs true follows references to the final colour, so data holds ARGB 0xFF69F0AE,
        // fully opaque.
        TypedValue accent = new TypedValue();
        next.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        assertEquals(0xFF69F0AE, accent.data);
        // getTextSize is in pixels, so the exact 18f match for 18sp needs a scaled density of 1.
        View row = ListPages.item(next.getSupportFragmentManager().findFragmentById(R.id.ac).getView(), 1).itemView;
        assertEquals(18f, ((TextView) row.findViewById(R.id.nt)).getTextSize(), 0);
    }

    @Test
    public void changingAReadingHabitLeavesTheApp() {
        ReadingSettingFragment page = open(ReadingSettingFragment.class, "阅读习惯", 0);

        // A single tap on row 0 turns read mode on; the page then finishes its activity and kills
        // the process, which ShadowProcess records rather than ending the test run.
        assertTrue(SettingsPrefs.isReadMode(page.getActivity()));
        assertTrue(page.getActivity().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Taps the folder at position in the listing on top.
     */
    private static void open(FileTreeActivity tree, int position) {
        // Idling first lets the previous tap's work finish, so the fragment at R.id.e9 is the
        // listing it opened.
        shadowOf(Looper.getMainLooper()).idle();
        ListPages.tap(tree.getSupportFragmentManager().findFragmentById(R.id.e9).getView(), position);
    }

    @Test
    public void clearingTheCacheFromTheSettingsRootEmptiesItAndLeavingTheAppEndsIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        // A 4096-byte file makes the cache non-empty, so its removal can be checked.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        // Row 7 opens a confirmation dialog; its positive button is pressed and the looper idled
        // before the file and summary are checked.
        SettingsFragment root = open(SettingsFragment.class, "设置", 7);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!cached.exists());
        // The summary is compared with whatever CacheUtils.cacheSize reports after clearing rather
        // than a fixed text, so the format is CacheUtils' own.
        assertEquals(CacheUtils.cacheSize(root.getActivity()),
                root.findPreference(root.getString(R.string.gt)).getSummary());

        // Its last entry leaves the app once confirmed.
        SettingsFragment again = open(SettingsFragment.class, "设置", 15);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getActivity().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theNightWindowPickedOnTheDisplayPageIsKeptAndShown() {
        // Row 4 opens a dialog with two TimePickers; the test sets lo to 22:30 and cv to 6:15 and
        // confirms.
        AdvancedSettingFragment display = open(AdvancedSettingFragment.class, "显示设置", 4);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.TimePicker start = dialog.findViewById(R.id.lo);
        android.widget.TimePicker end = dialog.findViewById(R.id.cv);
        start.setCurrentHour(22);
        start.setCurrentMinute(30);
        end.setCurrentHour(6);
        end.setCurrentMinute(15);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The start time is stored in milliseconds; only its hour of day is checked, through a
        // Calendar in the default time zone.
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.setTimeInMillis(SettingsPrefs.getAutoNightStartTime(display.getActivity()));
        assertEquals(22, from.get(java.util.Calendar.HOUR_OF_DAY));
        // The expected summary joins start and end with " -- ", and the hour 6 shows without a
        // leading zero.
        assertEquals("22:30 -- 6:15", display.findPreference(display.getString(R.string.e5)).getSummary());
    }
}
