package com.norvitix.emore.ui.fragment.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.FileTreeActivity;
import com.norvitix.emore.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PathSettingFragmentTest {

    @Test
    public void aFolderChosenInTheFileTreeIsTheImageSavePathTheSettingsShow() {
        File chosen = new File(Environment.getExternalStorageDirectory(), "DCIM/saved");
        assertTrue(chosen.mkdirs());
        new File(Environment.getExternalStorageDirectory(), "Music").mkdirs();

        // The settings root opens the page as "基本设置".
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent(
                RuntimeEnvironment.getApplication(), "基本设置", PathSettingFragment.class)).setup().get();
        PathSettingFragment page = (PathSettingFragment) settings.getFragmentManager().findFragmentById(R.id.ac);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.getView().findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(FileTreeActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);

        FileTreeActivity tree = Robolectric.buildActivity(FileTreeActivity.class, request.intent).setup().get();
        open(tree, 0);
        open(tree, 0);
        tree.onOptionsItemSelected(new RoboMenuItem());

        assertTrue(tree.isFinishing());
        Intent result = shadowOf(tree).getResultIntent();
        assertEquals(chosen.getAbsolutePath(), result.getStringExtra("path"));

        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(chosen.getAbsolutePath(), page.findPreference("dz").getSummary());
        assertEquals(chosen.getAbsolutePath(), SettingsPrefs.getImageSavePath(settings));
    }

    /**
     * Taps the folder at position in the listing on top.
     */
    private static void open(FileTreeActivity tree, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListPages.tap(tree.getSupportFragmentManager().findFragmentById(R.id.e9).getView(), position);
    }
}
