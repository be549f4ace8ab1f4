/*
 * WebView that catches any Throwable from setOverScrollMode and checks its stack trace for three
 * messages about a missing or unloadable system WebView package. On a match it prints the trace
 * and shows a toast telling the user to check the system WebView. Any other throwable is rethrown
 * unchanged.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.norvitix.lib.toast.ToastUtils;

public class ExWebView extends WebView {

    public ExWebView(Context context) {
        super(context);
    }

    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            if (e.getCause() != null) {
                e.getCause().toString();
            } else {
                e.toString();
            }
            String str = Log.getStackTraceString(e);

            // Log.getStackTraceString includes the cause chain, so a match anywhere among nested
            // causes counts.
            if (str.contains("android.content.pm.PackageManager$NameNotFoundException") || str.contains("java.lang.RuntimeException: Cannot load WebView")
                    || str.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
                ToastUtils.show(getContext(), "你的系统WebView可能存在问题，请检查系统是否安装WebView");
            } else {
                // Rethrowing a Throwable compiles here because e is effectively final and the try
                // can only throw unchecked types.
                throw e;
            }
        }
    }
}
