package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Matisse picture picker (a fork of it; not served): a picking is handed to the
 * app's own picker, com.norvitix.imageselector.SelectImageActivity, whose result names the
 * pictures picked ("image_paths") and whether they go at their original size
 * ("is_image_original").
 */
public final class Matisse {

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /**
     * The fragment hears the result.
     */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(java.util.Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this);
    }

    /**
     * The files of the pictures picked, in the order picked.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data.getStringArrayListExtra("image_paths");
        return paths != null ? paths : new ArrayList<String>();
    }

    /**
     * Whether the pictures are to be sent at their original size.
     */
    public static boolean obtainOriginalState(Intent data) {
        return data.getBooleanExtra("is_image_original", false);
    }
}
