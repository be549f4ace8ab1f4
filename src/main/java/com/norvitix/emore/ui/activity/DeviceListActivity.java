/*
 * Lists the user's devices and keeps one of them as the current selection under "device_id" in the
 * "public_sp_file_name" preferences. The presenter's loadDevices call, started in onViewCreated,
 * answers through showDevices. showDevices drops a stored id that matches no device, then hands
 * the list and the id to the adapter. Tapping a row stores that row's id and redraws the
 * highlight. A menu item shows the user agent string in a dialog with a copy button.
 */
package com.norvitix.emore.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.UserAgentConfig;
import com.norvitix.emore.bean.response.DeviceResponse;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ActivityInjectorComponent;
import com.norvitix.emore.di.provider.NotificationModule;
import com.norvitix.emore.presenter.DevicePresenter;
import com.norvitix.emore.ui.adapter.DeviceAdapter;
import com.norvitix.emore.ui.view.DeviceView;
import com.norvitix.emore.ui.fragment.BaseListFragment;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.lib.util.ClipboardUtil;
import com.norvitix.lib.util.SharedPrefsManager;

import java.util.List;

public class DeviceListActivity extends BaseListFragment<DeviceResponse.Device, DevicePresenter>
                          implements DeviceView{
    
    /**
     * Created in createAdapter and used by showDevices and onItemClick, so those calls assume the
     * adapter already exists.
     */
    private DeviceAdapter deviceAdapter;

    @Override
    public void showDevices(List<DeviceResponse.Device> devices) {
        SharedPrefsManager spManager = new SharedPrefsManager(getActivity());
        // The null default makes a missing key behave the same as having no selection.
        String deviceId = spManager.getPrefs("public_sp_file_name").getString("device_id", null);
        // Only a non-empty stored id is checked against the list; null or empty skips the scan and
        // goes to the adapter unchanged.
        if (!TextUtils.isEmpty(deviceId)) {
            boolean has = false;
            for (DeviceResponse.Device device : devices) {
                if (deviceId.equals(device.id)) {
                    has = true;
                    break;
                }
            }
            // Example: a stored id "a" with devices "b" and "c" leaves has false, so the
            // preference is cleared and the adapter gets null, marking no device as current.
            if (!has) {
                deviceId = null;
                new SharedPrefsManager(getActivity()).getPrefs("public_sp_file_name").edit().putString("device_id", null).apply();
            }
        }

        // The id is set before the data, so the redraw below already uses the checked selection.
        deviceAdapter.setCurrentDeviceId(deviceId);
        deviceAdapter.setData(devices);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        DeviceResponse.Device device = deviceAdapter.getItem(position);
        SharedPrefsManager spManager = new SharedPrefsManager(getActivity());
        // apply writes in the background; the adapter is updated at once without waiting for the
        // write.
        spManager.getPrefs("public_sp_file_name").edit().putString("device_id", device.id).apply();
        deviceAdapter.setCurrentDeviceId(device.id);
        deviceAdapter.notifyDataSetChanged();

    }

    @Override
    protected int getMenuRes() {
        return com.norvitix.emore.R.menu.o;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.norvitix.emore.R.id.dt) {
            String msg = UserAgentConfig.USER_AGENT;
            // The copy button puts the same user agent string on the clipboard and confirms with a
            // short message through showError.
            DialogUtils.showTwoButtonDialog(getActivity(), "机型", msg, "复制", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardUtil.copyText(getActivity(), UserAgentConfig.USER_AGENT);
                    showError("已复制");
                }
            }, null, null);
        }
        // Reached for every item, including the handled one, so the base class's answer is always
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment gets no onOptionsItemSelected calls without this.
        setHasOptionsMenu(true);
        // Relies on presenter having been injected through setupComponent; the list comes back in
        // showDevices.
        presenter.loadDevices();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The module is built with this fragment, which is the DeviceView the presenter reports
        // to.
        ActivityInjectorComponent.builder()
                .setComponent(appComponent)
                .setModule(new NotificationModule(this))
                .build().inject(this);
    }

    @Override
    protected BaseRecyclerAdapter<DeviceResponse.Device, ? extends BaseViewHolder> createAdapter() {
        deviceAdapter = new DeviceAdapter(this);
        return deviceAdapter;
    }
}
