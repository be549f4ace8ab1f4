/*
 * Shows a list of places from an address lookup, one row per Pois, with its title and a subtitle
 * that joins a formatted check-in count to the address.
 */
package com.norvitix.emore.ui.adapter;

import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.util.CountFormatUtils;

public class AddressPoiAdapter extends BaseRecyclerAdapter<AddressResponse.Pois, BaseViewHolder> {

    public AddressPoiAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        AddressResponse.Pois pois = getItem(position);
        viewHolder.setText(R.id.ng, pois.title);
        // The count goes through CountFormatUtils.formatCountPlain with the item view's own
        // context, then is placed before the fixed label and the address.
        viewHolder.setText(R.id.nw, String.format("%s人去过 · %s",  CountFormatUtils.formatCountPlain(viewHolder.getItemView().getContext(), pois.checkin_user_num), pois.address));
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.ci);
    }
}
