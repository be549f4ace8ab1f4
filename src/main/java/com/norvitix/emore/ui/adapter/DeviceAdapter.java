/*
 * Binds devices into list rows showing the device name and a label that reads 使用中 for the device
 * in use and 使用 for the others. While currentDeviceId is null or empty, any item with defaultt ==
 * 1 gets the in-use label; once it is set, the match is made by id instead.
 */
package com.norvitix.emore.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.response.DeviceResponse;

public class DeviceAdapter extends BaseRecyclerAdapter<DeviceResponse.Device, BaseViewHolder> {

    private String currentDeviceId;

    public DeviceAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        DeviceResponse.Device item = getItem(position);
        if (TextUtils.isEmpty(currentDeviceId)) {
            holder.setText(R.id.p_, item.defaultt == 1 ? "使用中" : "使用");
        } else {
            holder.setText(R.id.p_, currentDeviceId.equals(item.id) ? "使用中" : "使用");
        }
        holder.setText(R.id.o9, item.name);
    }

    /**
     * Only stores the id, so rows already on screen keep their old label until they are bound
     * again.
     */
    public void setCurrentDeviceId(String currentDeviceId) {
        this.currentDeviceId = currentDeviceId;
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.di);
    }
}
