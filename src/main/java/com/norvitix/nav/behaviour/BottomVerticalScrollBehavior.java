/*
 * Slides a bottom navigation layout in and out on vertical nested scrolls and keeps any snackbar
 * sitting just above it. The base class turns scrolls into a direction and calls onVerticalScroll,
 * which shows the layout on -1 and hides it on 1 when auto-hide is on, moving the snackbar with
 * it. Because layoutDependsOn makes snackbars dependencies, onDependentViewChanged and
 * onLayoutChild can realign them from the layout's current translation. The hidden flag is saved
 * in SavedState, and after a restore it is applied once, on the next layout pass, through
 * pendingOpenState.
 */
package com.norvitix.nav.behaviour;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Interpolator;

import com.norvitix.nav.BottomNavigationLayout;

import java.util.List;

public class BottomVerticalScrollBehavior extends VerticalScrollingBehavior<BottomNavigationLayout> {
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Set only when state is restored, and cleared by the next onLayoutChild.
     * Null means there is nothing to apply.
     */
    private Boolean pendingOpenState;

    /**
     * Animates only when dependency is a snackbar layout, so null or any other view is ignored and
     * callers can pass findSnackbar's result without checking it. It uses an 80 ms translation to
     * targetY with no start delay.
     */
    private void animateSnackbar(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child, View dependency, float targetY) {
        if (dependency != null && dependency instanceof Snackbar.SnackbarLayout) {
            ViewCompat.animate(dependency)
                    .setInterpolator(interpolator)
                    .setDuration(80L)
                    .setStartDelay(0L)
                    .translationY(targetY)
                    .start();
        }
    }

    private boolean isSnackbar(View child) {
        return child instanceof Snackbar.SnackbarLayout;
    }

    /**
     * Returns the first snackbar in the list from coordinatorLayout.getDependencies, or null when there is none.
     */
    private Snackbar.SnackbarLayout findSnackbar(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child) {
        List<View> dependencies = coordinatorLayout.getDependencies(child);
        for (View view : dependencies) {
            if (view instanceof Snackbar.SnackbarLayout) {
                return (Snackbar.SnackbarLayout) view;
            }
        }
        return null;
    }

    /**
     * Each branch checks the current state, so repeated scrolls in the same direction do not
     * restart an animation. When showing, the snackbar goes to -height (for a 56 px layout, -56)
     * so it sits above the bar. When hiding, it goes back to 0.
     */
    private void onScrollDirection(CoordinatorLayout coordinatorLayout, BottomNavigationLayout abl, int direction) {
        if (abl != null && abl.isAutoHideEnabled()) {
            if (direction == -1 && abl.isHidden()) {
                animateSnackbar(coordinatorLayout, abl, findSnackbar(coordinatorLayout, abl), -abl.getHeight());
                abl.showAnimated();
            } else if (direction == 1 && !abl.isHidden()) {
                animateSnackbar(coordinatorLayout, abl, findSnackbar(coordinatorLayout, abl), 0);
                abl.hideAnimated();
            }
        }
    }

    /**
     * Target is the layout's translation minus its height. At translation 0 with height 56 the
     * snackbar moves to -56. If the layout is translated down by its full 56, the target is 0.
     */
    private void alignSnackbarAboveNav(CoordinatorLayout coordinatorLayout, BottomNavigationLayout navigationLayout, View snackbar) {
        this.animateSnackbar(coordinatorLayout, navigationLayout, snackbar, ViewCompat.getTranslationY(navigationLayout) - navigationLayout.getHeight());
    }

    // region save/restore support

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, BottomNavigationLayout child) {
        Parcelable parentParcelable = super.onSaveInstanceState(parent, child);

        SavedState savedState = new SavedState(parentParcelable);
        // Stores child.isHidden() in isOpen. onLayoutChild hides the child when this flag is true,
        // so the field carries the hidden state.
        savedState.isOpen = child.isHidden();

        return savedState;
    }

    @Override
    public void onVerticalScroll(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child, int direction, int dy) {
        onScrollDirection(coordinatorLayout, child, direction);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, BottomNavigationLayout child, Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;

            super.onRestoreInstanceState(parent, child, savedState);
            // Not applied here; onLayoutChild consumes it after the parent has laid out the child.
            this.pendingOpenState = savedState.isOpen;
        } else {
            super.onRestoreInstanceState(parent, child, state);
        }
    }

    /**
     * Wraps the parent behaviour's state and appends one byte for the flag. The byte is written
     * after super.writeToParcel and read after the super constructor, and both must keep that
     * order.
     */
    protected static class SavedState extends AbsSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });

        boolean isOpen;

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);

            // Any nonzero byte reads as true, matching the 1 or 0 written in writeToParcel.
            this.isOpen = source.readByte() != 0;
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeByte((byte) (this.isOpen ? 1 : 0));
        }

    }

    // endregion

    @Override
    public void onNestedPreScrollVertical(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child, View target, int dx, final int dy, int[] consumed, int type) {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child, int direction) {
        // The parent lays out the child first, so its height is set before the snackbar is aligned
        // against it below.
        coordinatorLayout.onLayoutChild(child, direction);

        // Applied after coordinatorLayout.onLayoutChild and cleared at once. The restored visibility is forced
        // only on the first call after restore and is not reapplied later.
        if (this.pendingOpenState != null) {
            if (this.pendingOpenState) {
                if (!child.isHidden()) {
                    child.hide(false);
                }
            } else if (child.isHidden()) {
                child.show(false);
            }
            this.pendingOpenState = null;
        }

        // Runs on every layout. When there is no snackbar, findSnackbar returns null and
        // animateSnackbar does nothing.
        alignSnackbarAboveNav(coordinatorLayout, child, findSnackbar(coordinatorLayout, child));
        return super.onLayoutChild(coordinatorLayout, child, direction);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child, View snackbar) {
        // Returning true for snackbars makes CoordinatorLayout report their changes to
        // onDependentViewChanged and list them in getDependencies, which findSnackbar searches.
        return isSnackbar(snackbar) || super.layoutDependsOn(coordinatorLayout, child, snackbar);
    }

    @Override
    protected boolean onScrollFling(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child, View target, float velocityX, float velocityY, boolean consumed, int direction) {
        // Flings get no handling of their own; the consumed flag is passed straight back.
        return consumed;
    }

    @Override
    public void onVerticalScrollState(CoordinatorLayout coordinatorLayout, BottomNavigationLayout child, int direction, int touched) {
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, BottomNavigationLayout child, View dependency) {
        if (isSnackbar(dependency)) {
            alignSnackbarAboveNav(parent, child, dependency);

            // False because only the snackbar is moved here, not the navigation layout itself.
            return false;
        } else {
            return super.onDependentViewChanged(parent, child, dependency);
        }
    }
}
