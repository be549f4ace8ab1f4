/*
 * Stand-in for TintManager of MagicaSakura (com.bilibili.magicasakura), which no package registry
 * serves. Written from the app's calls only: a per-process drawable cache that a theme change clears.
 */
package com.bilibili.magicasakura.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

public class TintManager {

    private static TintManager instance;

    private final Context context;
    private final SparseArray<Drawable.ConstantState> cache = new SparseArray<>();

    private TintManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TintManager get(Context context) {
        if (instance == null) {
            instance = new TintManager(context);
        }
        return instance;
    }

    /** Drops the cached drawables so the next lookups load them under the current theme. */
    public static void clearTintCache() {
        if (instance != null) {
            instance.cache.clear();
        }
    }

    public Drawable getDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable.ConstantState state = cache.get(resId);
        if (state != null) {
            return state.newDrawable(context.getResources()).mutate();
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null && drawable.getConstantState() != null) {
            cache.put(resId, drawable.getConstantState());
        }
        return drawable;
    }
}
