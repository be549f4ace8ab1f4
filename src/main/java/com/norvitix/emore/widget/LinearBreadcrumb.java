/*
 * A horizontal scroll view holding one LinearLayout, whose TextViews match the crumbs list index
 * for index. addCrumb and removeCrumbAt keep the two in step, and onClick relies on this to map a
 * tapped view back to its crumb. setActive dims every other crumb and scrolls the chosen one into
 * view after layout.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of crumbs, one for each folder from the root down to the open one. A tap on a crumb
 * reports it, with its position, to the callback; the active crumb shows at full strength.
 */
public class LinearBreadcrumb extends HorizontalScrollView implements View.OnClickListener {

    public static class Crumb {
        private final String title;
        private final String path;

        public Crumb(String title, String path) {
            this.title = title;
            this.path = path;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public interface OnCrumbClickListener {
        /**
         * absolutePath joins the paths of the crumbs up to this one; count is the number of
         * crumbs and index this crumb's position.
         */
        void onCrumbSelected(Crumb crumb, String absolutePath, int count, int index);
    }

    /**
     * crumbs.get(i) belongs to row.getChildAt(i). Changing one without the other makes onClick
     * report the wrong crumb and setActive highlight the wrong view.
     */
    private final List<Crumb> crumbs = new ArrayList<>();
    private final LinearLayout row;
    private OnCrumbClickListener callback;

    public LinearBreadcrumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCallback(OnCrumbClickListener callback) {
        this.callback = callback;
    }

    public void addCrumb(Crumb crumb, boolean makeActive) {
        TextView view = new TextView(getContext());
        // The separator is fixed when the view is made: only a crumb added to an empty list lacks
        // the " > " prefix, and later removals do not change the text.
        view.setText(crumbs.isEmpty() ? crumb.getTitle() : " > " + crumb.getTitle());
        view.setOnClickListener(this);
        crumbs.add(crumb);
        row.addView(view);
        if (makeActive) {
            // The new crumb is the last child, so its index is the size minus one.
            setActive(crumbs.size() - 1);
        }
    }

    public void removeCrumbAt(int index) {
        crumbs.remove(index);
        row.removeViewAt(index);
    }

    public void setActive(int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setAlpha(i == index ? 1f : 0.6f);
        }
        final View active = row.getChildAt(index);
        // The scroll is posted because a child that was just added has no position until the next
        // layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(active.getLeft(), 0);
            }
        });
    }

    public int getCrumbCount() {
        return crumbs.size();
    }

    public Crumb getCrumb(int index) {
        return crumbs.get(index);
    }

    @Override
    public void onClick(View view) {
        int index = row.indexOfChild(view);
        if (callback != null && index >= 0) {
            List<String> paths = new ArrayList<>();
            // With paths "storage", "emulated" and "0" and "/" as the separator, a tap on the
            // third crumb gives "storage/emulated/0". A view that is not in the row gives index -1
            // and is skipped above.
            for (int i = 0; i <= index; i++) {
                paths.add(crumbs.get(i).getPath());
            }
            callback.onCrumbSelected(crumbs.get(index), TextUtils.join(File.separator, paths), crumbs.size(), index);
        }
    }
}
