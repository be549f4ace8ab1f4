/*
 * Builds the display settings screen from R.xml.f and reacts to its preferences. onViewCreated
 * looks up each preference by its string-resource key and registers this fragment as its change or
 * click listener, and the two callbacks then branch on the key. A change may exit the app,
 * recreate the first BaseMainActivity on the ActivityStack, push a value into ThemeManager, or
 * request the overlay permission. The quiet-hours range flows from a TimePicker dialog through
 * saveQuietHours into SettingsPrefs, and back into the preference summary through
 * updateQuietHoursSummary. quietHoursPreference and themePreference are assigned only in
 * onViewCreated, so the handlers that use them must run after it.
 */
package com.norvitix.emore.ui.fragment.preference;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.norvitix.emore.DayNightUtils;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.ui.activity.BaseMainActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.DeviceListActivity;
import com.norvitix.emore.ui.fragment.IconSelectFragment;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.ActivityStack;
import com.norvitix.lib.util.AndroidUtil;

import java.util.Calendar;

public class AdvancedSettingFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Summary target for the quiet-hours range; assigned in onViewCreated and written by
     * updateQuietHoursSummary.
     */
    private Preference quietHoursPreference;
    /**
     * List whose summary shows the R.array.a entry at the selected index.
     */
    private ListPreference themePreference;

    /**
     * Stores both times as epoch millis on today's date with the given hour and minute. It reuses
     * one Calendar, so seconds and milliseconds come from the moment of the call. An end earlier
     * than the start is stored as is: with the default 20:00 to 8:00, the end stamp is smaller
     * than the start stamp. It then zeroes the DayNightUtils light and night times and refreshes
     * the summary.
     */
    private void saveQuietHours(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        long start = calendar.getTimeInMillis();
        SettingsPrefs.setAutoNightStartTime(getActivity(), start);
        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, endMinute);
        long end = calendar.getTimeInMillis();
        SettingsPrefs.setAutoNightEndTime(getActivity(), end);

        DayNightUtils.setLightTime(getActivity(), 0L);
        DayNightUtils.setNightTime(getActivity(), 0L);
        updateQuietHoursSummary(start, end);
    }

    /**
     * Writes "H:M -- H:M" into the summary only when both stamps are positive; otherwise the
     * summary is left unchanged. Hours and minutes are appended as plain ints, so 20:00 and 8:05
     * give "20:0 -- 8:5".
     */
    private void updateQuietHoursSummary(long startMills, long endMills) {
        if (startMills > 0 && endMills > 0) {
            StringBuilder sb = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startMills);
            sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE));
            sb.append(" -- ");
            calendar.setTimeInMillis(endMills);
            sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE));
            quietHoursPreference.setSummary(sb.toString());
        }
    }

    /**
     * On API 23 and above, opens the system overlay-permission screen for this package, but only
     * if the permission is not yet granted. Any exception while starting that screen is caught and
     * dropped, and below API 23 nothing happens.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:"+getActivity().getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Dispatches on the preference key. Every branch falls through to return true, so the new
     * value is always accepted and persisted by the framework.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (getString(R.string.ek).equals(preference.getKey())) {
            AppUtils.exitApp(getActivity());
        } else if (getString(R.string.em).equals(preference.getKey())) {
            ThemeManager.getInstance().setAccentColor(Integer.parseInt(newValue.toString()));
        } else if (getString(R.string.du).equals(preference.getKey())) {
            // Recreates only the first BaseMainActivity found on the stack so that it picks up the
            // new setting; the same loop is repeated for the db and d_ keys.
            Iterable<Activity> activities = ActivityStack.getInstance().getStack();
            for (Activity activity : activities) {
                if (activity instanceof BaseMainActivity) {
                    activity.recreate();
                    break;
                }
            }
        } else if (getString(R.string.e0).equals(preference.getKey())) {
            ThemeManager.setSystemColorEnabled(Boolean.parseBoolean(newValue.toString()));
        } else if (getString(R.string.db).equals(preference.getKey())) {
            // newValue is the chosen entry value parsed as an int and used as an index into
            // R.array.a, so the entry values must be 0-based indexes within that array.
            themePreference.setSummary(getResources().getStringArray(R.array.a)[Integer.parseInt(newValue.toString())]);
            Iterable<Activity> activities = ActivityStack.getInstance().getStack();
            for (Activity activity : activities) {
                if (activity instanceof BaseMainActivity) {
                    activity.recreate();
                    break;
                }
            }
        } else if (getString(R.string.d_).equals(preference.getKey())) {
            Iterable<Activity> activities = ActivityStack.getInstance().getStack();
            for (Activity activity : activities) {
                if (activity instanceof BaseMainActivity) {
                    activity.recreate();
                    break;
                }
            }
        } else if (getString(R.string.eo).equals(preference.getKey())) {
            // Only switching on triggers the permission request and the long toast; switching off
            // does nothing beyond accepting the value.
            if ((boolean) newValue) {
                requestOverlayPermission();
                ToastUtils.show(getActivity(), "请到手机应用程序管理或者手机管家中开启悬浮权限，否则出现异常或者视频不可操作的问题", Toast.LENGTH_LONG);
            }
        } else if (getString(R.string.d8).equals(preference.getKey())) {
            if ((boolean) newValue) {
                long start = SettingsPrefs.getAutoNightStartTime(getActivity());
                long end = SettingsPrefs.getAutoNightEndTime(getActivity());
                // When either stored time is negative, a toast is shown and the default range
                // 20:00 to 8:00 is saved as the switch turns on. A stored 0 does not count as
                // unset here.
                if (start < 0 || end < 0) {
                    ToastUtils.show(getActivity(), "还未设置夜间模式区间时间，以为你设置为默认区间");
                    saveQuietHours(20, 0, 8, 0);
                }
            }
        } else if (getString(R.string.dw).equals(preference.getKey())) {
            AppUtils.exitApp(getActivity());
        } else if (getString(R.string.e4).equals(preference.getKey())) {
            // Cast as Boolean, so this key must belong to a two-state preference.
            boolean enabled = (Boolean) newValue;
            ThemeManager.getInstance().setNavigationBarEnabled(enabled);
        } else if (getString(R.string.e1).equals(preference.getKey())) {
            AppUtils.exitApp(getActivity());
        }
        return true;
    }

    /**
     * Handles three keys and always returns true. e5 opens the quiet-hours dialog, and eg and ef
     * open fragment hosts with fixed titles.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Inflates layout bg with two 24-hour TimePickers and preloads each one from its stored
        // time when that time is positive, or else from the current time. The range is saved only
        // through the positive button's listener; the negative button gets a null listener.
        if (getString(R.string.e5).equals(preference.getKey())) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.bg, null);
            final TimePicker startPicker = v.findViewById(R.id.lo);
            final TimePicker endPicker = v.findViewById(R.id.cv);

            startPicker.setIs24HourView(true);
            endPicker.setIs24HourView(true);

            Calendar calendar = Calendar.getInstance();
            long start = SettingsPrefs.getAutoNightStartTime(getActivity());
            if (start > 0)
                calendar.setTimeInMillis(start);
            startPicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            startPicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

            Calendar calendar2 = Calendar.getInstance();
            long end = SettingsPrefs.getAutoNightEndTime(getActivity());
            if (end > 0)
                calendar2.setTimeInMillis(end);
            endPicker.setCurrentHour(calendar2.get(Calendar.HOUR_OF_DAY));
            endPicker.setCurrentMinute(calendar2.get(Calendar.MINUTE));

            DialogUtils.showCustomDialog(getActivity(), v, null, getString(R.string.fo),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveQuietHours(startPicker.getCurrentHour(), startPicker.getCurrentMinute(),
                                    endPicker.getCurrentHour(), endPicker.getCurrentMinute());
                        }
                    }, getString(R.string.ak), null).show();
        } else if (getString(R.string.eg).equals(preference.getKey())) {
            startActivity(DefaultFragmentActivity.newIntent(getActivity(), "选择来源", DeviceListActivity.class));
        } else if (getString(R.string.ef).equals(preference.getKey())) {
            startActivity(DefaultFragmentActivity.newIntent(getActivity(), "选择图标", IconSelectFragment.class));
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the hierarchy that every findPreference call in onViewCreated depends on.
        addPreferencesFromResource(R.xml.f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each key looked up below must exist in R.xml.f with the type it is cast to. Otherwise
        // the lookup yields null or a ClassCastException when the listener is attached.
        CheckBoxPreference cpContent = (CheckBoxPreference) findPreference(getString(R.string.ek));
        cpContent.setOnPreferenceChangeListener(this);
        cpContent = (CheckBoxPreference) findPreference(getString(R.string.du));
        cpContent.setOnPreferenceChangeListener(this);
        cpContent = (CheckBoxPreference) findPreference(getString(R.string.e0));
        cpContent.setOnPreferenceChangeListener(this);
        ListPreference lp = (ListPreference) findPreference(getString(R.string.em));
        lp.setOnPreferenceChangeListener(this);
        // The summary shows the stored accent value as a number rather than as an entry label.
        lp.setSummary(String.valueOf(SettingsPrefs.getAccentTheme(getActivity())));
        lp = (ListPreference) findPreference(getString(R.string.e1));
        lp.setOnPreferenceChangeListener(this);
        String versionName = AndroidUtil.getPackageInfo(getActivity()).versionName;
        // The e1 list is enabled only when the installed versionName contains "neice".
        lp.setEnabled(versionName.contains("neice"));
        cpContent = (CheckBoxPreference) findPreference(getString(R.string.d8));
        cpContent.setOnPreferenceChangeListener(this);

        // Assigned before updateQuietHoursSummary is called, because that method writes to this
        // field.
        quietHoursPreference = findPreference(getString(R.string.e5));
        quietHoursPreference.setOnPreferenceClickListener(this);
        updateQuietHoursSummary(SettingsPrefs.getAutoNightStartTime(getActivity()),
                SettingsPrefs.getAutoNightEndTime(getActivity()));

        Preference preference = themePreference = (ListPreference) findPreference(getString(R.string.db));
        preference.setOnPreferenceChangeListener(this);
        // The initial summary indexes R.array.a by SettingsPrefs.getPageSize, the same array that
        // onPreferenceChange indexes by the newly chosen value.
        themePreference.setSummary(getResources().getStringArray(R.array.a)[SettingsPrefs.getPageSize(getActivity())]);
        preference = findPreference(getString(R.string.d_));
        preference.setOnPreferenceChangeListener(this);
        preference = findPreference(getString(R.string.eo));
        preference.setOnPreferenceChangeListener(this);
        preference = findPreference(getString(R.string.dw));
        preference.setOnPreferenceChangeListener(this);
        preference = findPreference(getString(R.string.eg));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.e4));
        preference.setOnPreferenceChangeListener(this);
        preference = findPreference(getString(R.string.ef));
        preference.setOnPreferenceClickListener(this);
    }
}
