/*
 * Coordinator behavior for a Fab that responds to vertical nested scrolling: a direction of 1
 * hides it and -1 shows it, both animated, while the pre-scroll, scroll-state and fling callbacks
 * do nothing. On save, its hidden state goes into a SavedState. On restore, that state is held in
 * pendingVisible and applied in the next onLayoutChild. The saved field named visible holds the
 * result of isHidden, and onLayoutChild hides the Fab when it is true.
 */
package com.norvitix.emore.widget.tab.behaviour;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.AbsSavedState;
import android.util.AttributeSet;
import android.view.View;

import com.norvitix.emore.widget.Fab;
import com.norvitix.lib.util.Logger;
import com.norvitix.nav.behaviour.VerticalScrollingBehavior;

public class FabBottomVerticalScrollBehavior extends VerticalScrollingBehavior<Fab> {
    /**
     * Restored state waiting to be applied: null means nothing is pending, true hides the Fab and
     * false shows it.
     */
    private Boolean pendingVisible;

    public FabBottomVerticalScrollBehavior() {
        super();
    }

    public FabBottomVerticalScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScrollVertical(CoordinatorLayout coordinatorLayout, Fab child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        // nothing
    }

    @Override
    protected boolean onScrollFling(CoordinatorLayout coordinatorLayout, Fab child, View target, float velocityX, float velocityY, boolean consumed, int type) {
        // Returning false leaves the fling unconsumed.
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, Fab child, int layoutDirection) {
        // The Fab is laid out through the coordinator before any pending state is applied.
        coordinatorLayout.onLayoutChild(child, layoutDirection);

        // apply the state restored from a saved instance once
        if (pendingVisible != null){
            if (pendingVisible) {
                // Hiding here is not animated, but showing is.
                if (!child.isHidden()) child.hide(false);
            } else {
                if (child.isHidden()) child.show(true);
            }
            // Cleared so the restored state is applied only once and later layouts leave the Fab
            // alone.
            pendingVisible = null;
        }

        return super.onLayoutChild(coordinatorLayout, child, layoutDirection);
    }

    @Override
    public void onVerticalScrollState(CoordinatorLayout coordinatorLayout, Fab child, int direction, int type) {
        // nothing
    }

    @Override
    public void onVerticalScroll(CoordinatorLayout coordinatorLayout, Fab child, int direction, int type) {
        updateFab(coordinatorLayout, child, direction);
    }

    private void updateFab(CoordinatorLayout coordinatorLayout, Fab fab, int direction) {
        if (fab != null) {
            // Show or hide is called only when the state actually changes, so repeated scrolls in
            // one direction call it once; any other direction value is ignored.
            if (direction == -1 && fab.isHidden()) {
                fab.show(true);
            } else if (direction == 1 && !fab.isHidden()) {
                fab.hide(true);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout coordinatorLayout, Fab fab) {
        Parcelable superState = super.onSaveInstanceState(coordinatorLayout, fab);
        SavedState ss = new SavedState(superState);
        // Stores isHidden, so true here means the Fab was hidden.
        ss.visible = fab.isHidden();
        Logger.log(this,  "save data " + ss.visible);
        return ss;
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout coordinatorLayout, Fab child, Parcelable state) {
        super.onRestoreInstanceState(coordinatorLayout, child, state);
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            // Held until the next onLayoutChild, which applies it.
            pendingVisible = ss.visible;
            Logger.log(this, "restore data " + pendingVisible);
        }
    }

    /**
     * Parcels the single flag after the parent state; the byte is read back in the same position
     * it was written.
     */
    protected static class SavedState extends AbsSavedState {
        boolean visible;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            visible = source.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The flag is stored as one byte, 1 or 0, and read back as true for any non-zero
            // value.
            out.writeByte((byte) (visible ? 1 : 0));
        }

        /**
         * Creator with class-loader support, so the framework can rebuild this state from a
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(
                new ParcelableCompatCreatorCallbacks<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                });

    }
}
