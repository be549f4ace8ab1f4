/*
 * Lists license entries, showing the name and author joined by " -- " in one text view and the URL
 * above the license type in a second.
 */
package com.norvitix.emore.ui.adapter;

import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.License;

public class LicenseAdapter extends BaseRecyclerAdapter<License, BaseViewHolder> {

    public LicenseAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final License data = getItem(position);
        // A null field is concatenated as the text "null" rather than being left out.
        holder.setText(R.id.nt, data.name+" -- "+data.author);
        holder.setText(R.id.o9, data.url+"\n"+ data.type);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.dc);
    }
}
