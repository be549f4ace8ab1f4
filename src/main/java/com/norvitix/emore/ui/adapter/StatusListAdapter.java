/*
 * Lists statuses, each row showing the prebuilt spanned content, a line with the relative creation
 * day and the status source, the author's name with a verified icon, and a circular avatar. Taps
 * on the avatar go to the item-child click listener.
 */
package com.norvitix.emore.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.util.DateFormatUtils;

public class StatusListAdapter extends BaseRecyclerAdapter<StatusWrap, BaseViewHolder> {

    public StatusListAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        StatusWrap wrap = getItem(position);
        Status status = wrap.status;

        TextView textView = holder.getView(R.id.ph);
        textView.setText(wrap.contentSpanned);
        // The source is parsed as HTML so that only its text remains, then joined with one space
        // after the relative day; created_at must be non-null here.
        holder.setText(R.id.oy, String.format("%s %s",
                DateFormatUtils.formatRelativeDay(textView.getContext(), status.getCreated_at().getTime()),
                String.format("%s", Html.fromHtml(status.getSource()))));
        holder.setText(R.id.oh, status.getUser().getName());
        // AppUtils decides how the verified icon appears from the status author.
        AppUtils.setVerifiedIcon((ImageView) holder.getView(R.id.f6), status.getUser());

        ImageView img = holder.getView(R.id.km);
        ImageLoader.with(host)
                .load(status.getUser().getAvatar_large())
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(img);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.e3);
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View view, int viewType) {
        super.onHolderCreated(holder, view, viewType);
        // Attached once at creation; the position is read at click time, so a recycled row reports
        // the item it currently shows.
        holder.setOnClickListener(R.id.km, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemChildClick(view, holder.getAdapterPosition());
            }
        });
    }
}
