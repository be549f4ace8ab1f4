/*
 * Settings screen built from R.xml.g. It keeps the summaries of two list preferences, keyed by
 * R.string.dy and R.string.dx, showing the selected entry. onCreate inflates the preferences, and
 * onViewCreated looks them up, sets their first summaries from SettingsPrefs and registers this
 * fragment as their change listener.
 */
package com.norvitix.emore.ui.fragment.preference;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.util.event.EventBusImpl;

public class GeneralSettingFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

    private ListPreference styleListPref;
    private ListPreference imageModePref;

    private void updateStyleSummary(int index){
        // The index must fall within R.array.g, or the array access throws
        // ArrayIndexOutOfBoundsException.
        String list_style = getResources().getStringArray(R.array.g)[index];
        styleListPref.setSummary(list_style);
    }

    private void updateImageModeSummary(int index) {
        String imageMode = getResources().getStringArray(R.array.e)[index];
        imageModePref.setSummary(imageMode);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (getString(R.string.dy).equals(preference.getKey())) {
            // newValue holds the chosen value as a string. For example, "1" makes the second entry
            // of R.array.g the summary. A non-numeric value throws NumberFormatException.
            updateStyleSummary(Integer.parseInt(newValue.toString()));
        } else if (getString(R.string.dx).equals(preference.getKey())) {
            updateImageModeSummary(Integer.parseInt(newValue.toString()));
            // Only the R.string.dx preference posts an event, and it carries the new value as an
            // int.
            EventBusImpl.getInstance().post("event_update_status_image_mode", Integer.parseInt(newValue.toString()));
        }
        // Returning true lets the preference store the new value.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated first, or findPreference returns null and the casts
        // in onViewCreated fail.
        addPreferencesFromResource(R.xml.g);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        styleListPref = (ListPreference) findPreference(getString(R.string.dy));
        updateStyleSummary(SettingsPrefs.getListStyle(getActivity()));
        styleListPref.setOnPreferenceChangeListener(this);

        imageModePref = (ListPreference) findPreference(getString(R.string.dx));
        updateImageModeSummary(SettingsPrefs.getFontSizeSetting(getActivity()));
        imageModePref.setOnPreferenceChangeListener(this);
    }
}
