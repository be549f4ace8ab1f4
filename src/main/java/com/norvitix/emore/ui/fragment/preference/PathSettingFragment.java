/*
 * Lets the user pick two storage folders. Clicking either preference starts FileTreeActivity for a
 * result, with request code 100 for the image path or 101 for the video path. onActivityResult
 * maps the code back, reads the "path" extra, stores it in SettingsPrefs and shows it as that
 * preference's summary. onViewCreated fills both summaries from the stored paths and must have
 * assigned the two preference fields before any result arrives.
 */
package com.norvitix.emore.ui.fragment.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.ui.activity.FileTreeActivity;
import com.norvitix.lib.util.Logger;

public class PathSettingFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {

    /**
     * Summary target for the image save path, tied to request code 100; downloadPathPreference
     * pairs with 101.
     */
    private Preference cachePathPreference;
    private Preference downloadPathPreference;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing; on RESULT_OK the data intent is expected to carry a
        // "path" string.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                String path = data.getStringExtra("path");
                Logger.debug("ComnSettingFragment", path);
                SettingsPrefs.setImageSavePath(getActivity(), path);
                cachePathPreference.setSummary(path);
            } else if (requestCode == 101 ) {
                String path = data.getStringExtra("path");
                Logger.debug("dfsadsfa", path);
                SettingsPrefs.setVideoSavePath(getActivity(), path);
                downloadPathPreference.setSummary(path);
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys other than dz and eq are ignored but still reported as handled by returning true.
        if (preference.getKey().equals(getString(R.string.dz))) {
            startActivityForResult(new Intent(getActivity(), FileTreeActivity.class), 100);
        } else if(preference.getKey().equals(getString(R.string.eq))) {
            startActivityForResult(new Intent(getActivity(), FileTreeActivity.class), 101);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.c);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cachePathPreference = findPreference( getString(R.string.dz));
        String path = SettingsPrefs.getImageSavePath(getActivity());
        cachePathPreference.setSummary(path);
        cachePathPreference.setOnPreferenceClickListener(this);

        String downloadPath = SettingsPrefs.getVideoSavePath(getActivity());
        downloadPathPreference = findPreference(getString(R.string.eq));
        downloadPathPreference.setSummary(downloadPath);
        downloadPathPreference.setOnPreferenceClickListener(this);

    }
}
