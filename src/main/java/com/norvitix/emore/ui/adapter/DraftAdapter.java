/*
 * Lists saved drafts, one row each, with a label for the draft kind, its text, a relative creation
 * day and a thumbnail of the first attached image. Two child views per row share one click
 * listener, which reports the tapped view and the holder's position to the item listener.
 */
package com.norvitix.emore.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.DateFormatUtils;

public class DraftAdapter extends BaseRecyclerAdapter<Draft, BaseViewHolder> {

    public DraftAdapter(Object host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        Draft draft = getItem(position);

        // Draft types 1 to 4 each get their own label; any other type writes no label.
        if (draft.getType() == 1) {
            viewHolder.setText(R.id.pp, context.getString(R.string.ic));
        } else if (draft.getType() == 2) {
            viewHolder.setText(R.id.pp, context.getString(R.string.ax));
        } else if (draft.getType() == 3) {
            viewHolder.setText(R.id.pp, context.getString(R.string.g_));
        } else if (draft.getType() == 4) {
            viewHolder.setText(R.id.pp, "转发");
        }
        viewHolder.setText(R.id.ph, draft.getContent());
        viewHolder.setText(R.id.pm, DateFormatUtils.formatRelativeDay(context, draft.getCreate_at()));

        // Only the first image is previewed. A null or empty list hides the thumbnail, so a
        // recycled row shows none.
        if (draft.getImages() != null && draft.getImages().size() > 0) {
            viewHolder.setVisible(R.id.g8, true);
            ImageView statusImage = viewHolder.getView(R.id.g8);
            ImageLoader.with(host)
                    .load(draft.getImages().get(0))
                    .centerCrop()
                    .placeholder(R.drawable.ho)
                    .into(statusImage);
        } else {
            viewHolder.setVisible(R.id.g8, false);
        }
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, R.layout.cu);
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View itemView, int viewType) {
        super.onHolderCreated(holder, itemView, viewType);
        // One listener instance serves both views; the View passed along tells which one was
        // tapped.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than creation time, so it follows the
                // holder as it is reused.
                onItemClickListener.onItemChildClick(v, holder.getPosition());
            }
        };
        holder.setOnClickListener(R.id.as, clickListener);
        holder.setOnClickListener(R.id.aq, clickListener);
    }
}
