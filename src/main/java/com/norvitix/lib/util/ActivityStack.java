package com.norvitix.lib.util;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens that are alive, oldest first; the app registers it for its activities'
 * lifecycle.
 */
public class ActivityStack extends ActivityLifecycleAdapter {

    private static ActivityStack instance;

    private final List<Activity> stack = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * A copy, so that the caller may finish or recreate the screens while going through it.
     */
    public List<Activity> getStack() {
        return new ArrayList<>(stack);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }
}
