/*
 * Picker items are bound to the item_select_image layout: the camera item gets a fixed drawable
 * and a hidden mark, and every other item has its picture loaded from its path. The adapter keeps
 * no selection of its own. A picture counts as picked when its path is in the list passed to
 * setSelectedPaths, so a new pick shows only after that list changes and the item is bound again.
 * Taps on the mark go to the item click listener as child clicks with the holder's position.
 */
package com.norvitix.emore.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.imageselector.model.ImageItem;
import com.norvitix.lib.adapter.SelectableViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: the camera tile and the pictures, each with its mark (lv), which is a view
 * inside the item, and its shade (lu), both selected while the picture is picked.
 */
public class ImageSelectAdapter extends BaseRecyclerAdapter<ImageItem, BaseViewHolder> {

    /**
     * Starts empty, so nothing shows as picked until a list is set; the list given later is held
     * as it is, not copied.
     */
    private List<String> selectedPaths = new ArrayList<>();

    public ImageSelectAdapter(Object host) {
        super(host);
    }

    /**
     * The paths picked, a list the caller keeps up to date.
     */
    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every item, the camera included, gets a SelectableViewHolder, which onBindItem relies on
        // when it casts.
        return new SelectableViewHolder(inflateView(parent, R.layout.item_select_image));
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View itemView, int viewType) {
        holder.setOnClickListener(R.id.lv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder that has left the adapter reports a negative position, and its taps are
                // dropped.
                if (onItemClickListener != null && holder.getAdapterPosition() >= 0) {
                    onItemClickListener.onItemChildClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBindItem(BaseViewHolder holder, ImageItem item, int position) {
        ImageView image = holder.getView(R.id.select_image_picture);
        String path = item.getPath(context);
        // A null path never counts as picked; contains compares with equals, so the paths must
        // match exactly.
        boolean selected = path != null && selectedPaths.contains(path);
        holder.setVisible(R.id.lv, !item.isCamera());
        ((SelectableViewHolder) holder).setSelected(R.id.lv, selected);
        ((SelectableViewHolder) holder).setSelected(R.id.lu, selected);
        if (item.isCamera()) {
            image.setImageResource(R.drawable.lb);
        } else {
            ImageLoader.with(host).load(path).centerCrop().placeholder(R.drawable.ho).into(image);
        }
    }
}
