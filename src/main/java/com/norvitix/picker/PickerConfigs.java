package com.norvitix.picker;

import android.app.Activity;

import com.norvitix.emore.R;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * The picture picker's settings: the app's theme, its loader of pictures and where camera
 * pictures go.
 */
public class PickerConfigs {

    public static int getTheme(Activity activity) {
        return R.style.ee;
    }

    public static ImageEngine getImageEngine(Activity activity) {
        return new ImageEngine() {
        };
    }

    public static CaptureStrategy getCaptureStrategy(Activity activity) {
        return new CaptureStrategy(true, activity.getPackageName() + ".fileprovider");
    }
}
