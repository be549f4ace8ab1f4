/*
 * Binds the preview activity's toolbar, image pager and two checkboxes from a root view, looking
 * each up by id and casting it to the project's own widget types where the fields use them. unbind
 * nulls those four fields and the stored target, and throws if called again.
 */
package com.norvitix.imageselector;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;
import com.norvitix.emore.widget.CheckBox;
import com.norvitix.emore.widget.HackyViewPager;

public class SelectImagePrewActivity_ViewBinding implements Unbinder {
    private SelectImagePrewActivity target;

    public SelectImagePrewActivity_ViewBinding(SelectImagePrewActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.g1, "field 'toolbar'", Toolbar.class);
        target.mVpImage = Utils.findRequiredViewAsType(source, R.id.gh, "field 'mVpImage'", HackyViewPager.class);
        target.cbHd = Utils.findRequiredViewAsType(source, R.id.gk, "field 'cbHd'", CheckBox.class);
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.gp, "field 'cbSelect'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectImagePrewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target first turns any later unbind into the exception above, and
            // clearing the fields drops the activity's references to its views.
            this.target = null;
            target.toolbar = null;
            target.mVpImage = null;
            target.cbHd = null;
            target.cbSelect = null;
        }
    }
}
