/*
 * Reapplies the current theme to an activity's content view after a theme switch. refreshTheme
 * clears the tint cache, lets the listener refresh activity-wide state, then hands the content
 * root to refreshViewTree. That method retints each view, clears list and recycler view caches
 * through reflection, and recurses depth-first into children. The reflection handles are looked up
 * once and kept in static fields shared by all calls.
 */
package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.utils.TintManager;
import com.bilibili.magicasakura.widgets.Tintable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewThemeHelper {

    public static void refreshTheme(Context context, ThemeUtils.ExtraRefreshable listener) {
        TintManager.clearTintCache();
        // Nothing is refreshed when no activity can be found behind the context.
        Activity activity = ThemeUtils.getWrapperActivity(context);
        if (activity != null) {
            if (listener != null) {
                listener.refreshGlobal(activity);
            }
            View decorView = activity.getWindow().getDecorView();
            View rootView = decorView.findViewById(android.R.id.content);
            refreshViewTree(rootView, listener);
        }
    }

    @SuppressWarnings("rawtypes")
    public static void refreshViewTree(View view, ThemeUtils.ExtraRefreshable listener){
        if(view == null){
            return;
        }

        // Drops any cached drawing so the view is redrawn in the new colors.
        view.destroyDrawingCache();
        if (view instanceof Tintable) {
            ((Tintable) view).tint();
            if (view instanceof AbsListView || view instanceof RecyclerView) {
                if (listener != null) {
                    listener.refreshSpecificView(view);
                }
            }
        } else {
            if (listener != null) {
                listener.refreshSpecificView(view);
            }
        }

        // Drop recycled item views so they are rebuilt with the new theme
        if (view instanceof AbsListView) {
            try {
                // The private field and method are resolved once; any reflection failure is
                // printed and skipped, and the adapter refresh below still runs.
                if (absListViewRecyclerField == null) {
                    absListViewRecyclerField = AbsListView.class.getDeclaredField("mRecycler");
                    absListViewRecyclerField.setAccessible(true);
                }
                if(recycleBinClearMethod == null){
                    recycleBinClearMethod = Class.forName("android.widget.AbsListView$RecycleBin").getDeclaredMethod("clear");
                    recycleBinClearMethod.setAccessible(true);
                }
                recycleBinClearMethod.invoke(absListViewRecyclerField.get(view));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            ListAdapter adapter = ((AbsListView) view).getAdapter();
            // Unwraps wrapper adapters, such as those that add headers and footers, down to the
            // innermost one, so notifyDataSetChanged reaches the adapter that binds the item
            // views.
            while (adapter instanceof WrapperListAdapter) {
                adapter =  ((WrapperListAdapter) adapter).getWrappedAdapter();
            }
            if(adapter instanceof BaseAdapter){
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        } else if (view instanceof RecyclerView) {
            try {
                // Clears the RecyclerView's cached views through its private Recycler, then
                // empties the shared pool and invalidates the item decorations so they are
                // redrawn.
                if (recyclerRecyclerField == null) {
                    recyclerRecyclerField = RecyclerView.class.getDeclaredField("mRecycler");
                    recyclerRecyclerField.setAccessible(true);
                }
                if (recyclerClearMethod == null) {
                    recyclerClearMethod = Class.forName("android.support.v7.widget.RecyclerView$Recycler").getDeclaredMethod("clear");
                    recyclerClearMethod.setAccessible(true);
                }
                recyclerClearMethod.invoke(recyclerRecyclerField.get(view));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ((RecyclerView) view).getRecycledViewPool().clear();
            ((RecyclerView) view).invalidateItemDecorations();
        }

        // Children are visited after their parent, so attached list items are retinted as well.
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                refreshViewTree(((ViewGroup) view).getChildAt(i), listener);
            }
        }
    }

    /**
     * Null until first use; a failed lookup leaves it null, and the next call tries again.
     */
    private static Field absListViewRecyclerField;
    private static Method recycleBinClearMethod;
    private static Method recyclerClearMethod;
    private static Field recyclerRecyclerField;
}
