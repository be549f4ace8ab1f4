package com.norvitix.emore.ui.fragment.preference;

import android.os.Bundle;

import com.norvitix.emore.R;

/**
 * The other settings: those that no other settings page shows (R.xml.d).
 */
public class MiscSettingFragment extends BasePreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.d);
    }
}
