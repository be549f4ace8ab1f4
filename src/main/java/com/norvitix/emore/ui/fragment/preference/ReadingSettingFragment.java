/*
 * Shows the reading settings from R.xml.e and listens to a single preference, key e_. Any change
 * to it calls AppUtils.exitApp before returning true to accept the value, while the other
 * preferences here are stored by the framework with no extra handling.
 */
package com.norvitix.emore.ui.fragment.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.helper.AppUtils;

public class ReadingSettingFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (getString(R.string.e_).equals(preference.getKey())) {
            AppUtils.exitApp(getActivity());
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.e);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Preference preference = findPreference(getString(R.string.e_));
        preference.setOnPreferenceChangeListener(this);
    }
}
