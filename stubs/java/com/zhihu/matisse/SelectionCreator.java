package com.zhihu.matisse;

import android.content.Intent;

import com.norvitix.imageselector.SelectImageActivity;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.OriginalOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Matisse's picking options (not served): the pictures already picked, how many may
 * be picked and whether they go at their original size reach the app's own picker; the looks of
 * Matisse's own screen have no counterpart there.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private int maxSelectable = 9;
    private boolean original;
    private List<String> selected;

    SelectionCreator(Matisse matisse) {
        this.matisse = matisse;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /**
     * Ignored here, unlike Matisse, which shows a camera tile in the grid when capture is true.
     */
    public SelectionCreator capture(boolean capture) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    /**
     * No range check here, unlike Matisse, which throws IllegalArgumentException for a value below
     * one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    public SelectionCreator originalOption(OriginalOption option) {
        this.original = option.checked;
        return this;
    }

    public SelectionCreator selected(List<String> paths) {
        this.selected = paths;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean hide) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = SelectImageActivity.newIntent(matisse.activity,
                selected == null ? null : new ArrayList<>(selected), original, maxSelectable);
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
