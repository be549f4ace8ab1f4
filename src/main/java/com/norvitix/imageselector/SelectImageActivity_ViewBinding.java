/*
 * Binds five views of a SelectImageActivity from a given root view into that activity's fields,
 * and clears them again. The constructor looks up each view by resource id in source and casts it
 * to the widget type the field expects. unbind nulls those fields and the stored target, so a
 * second unbind call fails.
 */
package com.norvitix.imageselector;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class SelectImageActivity_ViewBinding implements Unbinder {
    private SelectImageActivity target;

    public SelectImageActivity_ViewBinding(SelectImageActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails here; the
        // quoted field name is the text used to name it in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.g9, "field 'mRecyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.g1, "field 'toolbar'", Toolbar.class);
        target.cbHd = Utils.findRequiredViewAsType(source, R.id.gk, "field 'cbHd'", CheckBox.class);
        target.tvPreview = Utils.findRequiredViewAsType(source, R.id.gm, "field 'tvPreview'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.gl, "field 'tvFileSize'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored target before the fields is what makes any repeated unbind reach
            // the exception above.
            this.target = null;
            target.mRecyclerView = null;
            target.toolbar = null;
            target.cbHd = null;
            target.tvPreview = null;
            target.tvFileSize = null;
        }
    }
}
