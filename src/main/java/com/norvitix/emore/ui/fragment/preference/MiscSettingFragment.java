package com.norvitix.emore.ui.fragment.preference;

import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.R;

/**
 * The other settings: those that no other settings page shows (R.xml.d).
 */
public class MiscSettingFragment extends BasePreferenceFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addPreferencesFromResource(R.xml.d);
    }
}
