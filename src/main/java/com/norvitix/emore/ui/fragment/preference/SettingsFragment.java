/*
 * Builds the top-level settings screen from R.xml.b and turns most entries into navigation.
 * onPreferenceClick matches the clicked key against string resources and starts a sub-settings
 * fragment, an info page, a share dialog or another activity. Two entries confirm first with a
 * two-button dialog: one exits the app and one clears the cache. The only live summaries are the
 * cache size, which refreshCacheSize computes through an RxUtils supplier and writes to
 * cachePreference, and the update hint, which onStart rewrites on every start.
 */
package com.norvitix.emore.ui.fragment.preference;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.presenter.UpdatePresenter;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.FeedBackActivity;
import com.norvitix.emore.ui.activity.GoogleDonateActivity;
import com.norvitix.emore.ui.activity.HttpActivity;
import com.norvitix.emore.ui.activity.LicenseListActivity;
import com.norvitix.emore.ui.activity.SettingActivity;
import com.norvitix.emore.ui.activity.ShieldActivity;
import com.norvitix.emore.ui.fragment.AppAboutFragment;
import com.norvitix.emore.ui.fragment.ThemeFragment;
import com.norvitix.emore.util.CacheUtils;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.ShareHelper;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

public class SettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Summary target for the cache size; it is also the clear-cache entry, key gt.
     */
    private Preference cachePreference;
    /**
     * The about entry, key d5, whose summary flags a pending update.
     */
    private Preference versionPreference;

    /**
     * Runs CacheUtils.cacheSize inside an RxUtils supplier and passes the stream through
     * MainScheduler.get(). onNext then casts the emitted value to String and sets it as
     * cachePreference's summary. The raw Supplier and SubscriberAdapter types make that cast
     * unchecked, so the supplier must keep returning a String.
     */
    private void refreshCacheSize() {
        RxUtils.fromSupplier(new RxUtils.Supplier() {
            @Override
            public Object get() throws Exception {
                return loadCacheSize();
            }

            public String loadCacheSize() throws Exception{
                return CacheUtils.cacheSize(getActivity());
            }
        }).compose(MainScheduler.get()).subscribe(new SubscriberAdapter() {

            public void showCacheSize(String cacheSize) {
                cachePreference.setSummary(cacheSize);
            }

            @Override
            public void onNext(Object str) {
                String cacheSize = (String) str;
                showCacheSize(cacheSize);
            }
        });
    }

    private void openDonatePage() {
        startActivity(new Intent(getActivity(), GoogleDonateActivity.class));
    }

    /**
     * Clears the cache inside a supplier that returns 0 only so that the stream emits one item.
     * onNext ignores that item and calls refreshCacheSize, so the summary is recomputed after
     * clearing rather than set to a fixed value.
     */
    private void clearCache() {
        RxUtils.fromSupplier(new RxUtils.Supplier<Object>() {
            @Override
            public Object get() throws Exception {
                CacheUtils.clearCache(getActivity());
                return 0;
            }
        }).compose(MainScheduler.get()).subscribe(new SubscriberAdapter<Object>() {

            @Override
            public void onNext(Object str) {
                refreshCacheSize();
            }
        });
    }


    /**
     * Accepts every change; onViewCreated registers no preference with this listener.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }

    /**
     * Tests the clicked key against each resource in order and always returns true, so every click
     * counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (getString(R.string.e6).equals(preference.getKey())) {
            startActivity(SettingActivity.newIntent(getActivity(), getString(
                    R.string.hn), MiscSettingFragment.class));
        } else if (getString(R.string.gu).equals(preference.getKey())) {
            // Only the positive button, R.string.fo, has a listener, and it exits the app; the
            // negative button is given a null listener.
            DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.ct),
                    getString(R.string.c5), getString(R.string.fo),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.exitApp(getActivity());
                        }
                    }, getString(R.string.ak), null);
        } else if (getString(R.string.gt).equals(preference.getKey())) {
            // Confirms before clearing; the cache summary updates once the refresh started by
            // clearCache delivers the new size.
            DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.ct),
                    getString(R.string.as), getString(R.string.fo),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearCache();
                        }
                    }, getString(R.string.ak), null);
        } else if (getString(R.string.d5).equals(preference.getKey())) {
            startActivity(DefaultFragmentActivity.newIntent(getActivity(), getString(R.string.a3), AppAboutFragment.class));
        } else if (getString(R.string.d6).equals(preference.getKey())) {
            startActivity(DefaultFragmentActivity.newIntent(getActivity(), getString(R.string.gw), ThemeFragment.class));
        } else if (getString(R.string.dn).equals(preference.getKey())) {
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        } else if (getString(R.string.e7).equals(preference.getKey())) {
            startActivity(DefaultFragmentActivity.newIntent(getActivity(), getString(R.string.fp), LicenseListActivity.class));
        } else if (getString(R.string.dd).equals(preference.getKey())) {
            startActivity(HttpActivity.newIntent(getActivity(), "file:///android_asset/questions.html"));
        } else if (getString(R.string.ds).equals(preference.getKey())) {
            startActivity(SettingActivity.newIntent(getActivity(), getString(
                    R.string.h4), GeneralSettingFragment.class));
        } else if (getString(R.string.eh).equals(preference.getKey())) {
            // Builds a share item whose thumbnail is decoded from the launcher foreground mipmap,
            // then opens ShareHelper's share dialog with a fixed store-page link.
            ShareHelper.ShareItem shareItem = new ShareHelper.ShareItem();
            shareItem.thumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_foreground);

            ShareHelper.buildShareDialog(getActivity(), "app", getString(R.string.a8),
                    getString(R.string.a7), "http://android.myapp.com/myapp/detail.htm?apkName=com.norvitix.emore", shareItem).show();
        }  else if (getString(R.string.dm).equals(preference.getKey())) {
            openDonatePage();
        }  else if (getString(R.string.ei).equals(preference.getKey())) {
            startActivity(SettingActivity.newIntent(getActivity(), "显示设置" , AdvancedSettingFragment.class));
        }  else if (getString(R.string.de).equals(preference.getKey())) {
            startActivity(SettingActivity.newIntent(getActivity(), "基本设置" , PathSettingFragment.class));
        }  else if (getString(R.string.d9).equals(preference.getKey())) {
            startActivity(new Intent(getActivity(), ShieldActivity.class));
        }  else if (getString(R.string.en).equals(preference.getKey())) {
            startActivity(HttpActivity.newIntent(getActivity(), "file:///android_asset/user_guide.html"));
        }  else if (getString(R.string.e9).equals(preference.getKey())) {
            startActivity(SettingActivity.newIntent(getActivity(), "阅读习惯" , ReadingSettingFragment.class));
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen refreshes the hint. A null summary
        // clears any earlier text when no update is pending.
        String versionSummary = null;
        boolean isOsc = UpdatePresenter.isUpdatePending(getActivity());
        if (isOsc) versionSummary = "有新版本";
        versionPreference.setSummary(versionSummary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated depends on this hierarchy existing.
        addPreferencesFromResource(R.xml.b);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every key looked up here must exist in R.xml.b, because setOnPreferenceClickListener is
        // called on the result without a null check. Only click listeners are registered.
        Preference preference = findPreference(getString(R.string.e6));
        preference.setOnPreferenceClickListener(this);
        cachePreference = findPreference(getString(R.string.gt));
        cachePreference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.d6));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.gu));
        preference.setOnPreferenceClickListener(this);
        versionPreference = findPreference(getString(R.string.d5));
        versionPreference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.dn));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.e7));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.dd));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.ds));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.eh));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.dm));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.ei));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.de));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.d9));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.en));
        preference.setOnPreferenceClickListener(this);
        preference = findPreference(getString(R.string.e9));
        preference.setOnPreferenceClickListener(this);

        // Starts the first cache-size computation; cachePreference must already be assigned above,
        // because onNext writes to it.
        refreshCacheSize();
    }

}
