package com.norvitix.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Turns an activity's window translucent while it is swiped away, so the screen below shows, and
 * opaque again when the swipe is cancelled. The platform calls are hidden ones reached by
 * reflection; where they are missing the window simply stays as it is.
 */
public class TranslucentUtils {

    public interface TranslucentListener {

        void onTranslucentEnabled();
    }

    public static void convertFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The listener hears once the window has turned translucent.
     */
    public static void convertToTranslucent(Activity activity, final TranslucentListener listener) {
        try {
            Class<?> callbackType = null;
            for (Class<?> type : Activity.class.getDeclaredClasses()) {
                if (type.getSimpleName().contains("TranslucentConversionListener")) {
                    callbackType = type;
                }
            }
            Object callback = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class[]{callbackType},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (listener != null && args != null && args.length == 1 && Boolean.TRUE.equals(args[0])) {
                                listener.onTranslucentEnabled();
                            }
                            return null;
                        }
                    });
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", callbackType, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, callback, null);
        } catch (Throwable ignored) {
        }
    }
}
