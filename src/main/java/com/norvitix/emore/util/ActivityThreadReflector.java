/*
 * Uses reflection to reach the hidden android.app.ActivityThread instance of the current process
 * and, through it, its Instrumentation object. Both are cached in public static fields.
 * getActivityThread has to succeed before getInstrumentation can call into the thread, and the
 * three generic helpers do the private-member access.
 */
package com.norvitix.emore.util;

import android.app.Instrumentation;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityThreadReflector {

    public static Object activityThread;
    public static Instrumentation instrumentation;

    /**
     * The resolved thread is stored in the static field. If every lookup fails or yields null, the
     * field stays null, so the next call tries again.
     */
    public static Object getActivityThread(Context context) {
        if (activityThread == null) {
            try {
                Class activityThreadClz = Class.forName("android.app.ActivityThread");
                Object currentThread = null;
                try {
                    // A static field needs no instance, so null is passed. Any failure here is
                    // swallowed so that the thread-local path below still runs.
                    currentThread = getField(activityThreadClz, null, "sCurrentActivityThread");
                } catch (Exception e) {
                }
                // Fall back to the thread-local instance when the static field is unavailable
                activityThread = currentThread == null
                        ? ((ThreadLocal) getField(activityThreadClz, null, "sThreadLocal")).get()
                        : currentThread;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return activityThread;
    }

    /**
     * getDeclaredField sees only fields declared on clz itself, not inherited ones; pass null as
     * instance for static fields. Lookup and access errors go to the caller.
     */
    public static Object getField(Class clz, Object instance, String fieldName) throws Exception {
        Field field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(instance);
    }

    public static void setField(Class clz, Object instance, String fieldName, Object newValue) throws Exception {
        Field field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(instance, newValue);
    }

    /**
     * Parameter types come from each argument's runtime class, so only a method declared on clz
     * with exactly those classes is found.
     */
    public static Object invokeMethod(Class clz, Object instance, String methodName, Object... params) throws Exception {
        Class[] paramsClz = null;
        if (params != null) {
            paramsClz = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                paramsClz[i] = params[i].getClass();
            }
        }
        Method declaredMethod = clz.getDeclaredMethod(methodName, paramsClz);
        declaredMethod.setAccessible(true);
        return declaredMethod.invoke(instance, params);
    }

    /**
     * The thread's getInstrumentation is invoked on every call and the result is stored. If the
     * call throws, the previously stored value is returned.
     */
    public static Instrumentation getInstrumentation(Context context) {
        if (getActivityThread(context) != null){
            try {
                instrumentation = (Instrumentation) invokeMethod(activityThread.getClass(), activityThread, "getInstrumentation");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instrumentation;
    }
}
