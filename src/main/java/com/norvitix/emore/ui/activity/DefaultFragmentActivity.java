package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvitix.emore.R;

/**
 * Shows one fragment, named by class in the intent, under the toolbar with the given title. Type 1
 * is a support fragment; type 2, which SettingActivity uses, is a platform fragment.
 */
public class DefaultFragmentActivity extends DefaultToolbarActivity {

    public static Intent newIntent(Context context, String title, Class<? extends Fragment> fragmentClass) {
        return newIntent(context, title, fragmentClass, null);
    }

    /**
     * args become the fragment's arguments.
     */
    public static Intent newIntent(Context context, String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, DefaultFragmentActivity.class);
        intent.putExtra("obj", fragmentClass);
        intent.putExtra("type", 1);
        intent.putExtra("title", title);
        intent.putExtra("args", args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra("obj");
            Bundle args = getIntent().getBundleExtra("args");
            try {
                if (getIntent().getIntExtra("type", 1) == 2) {
                    android.app.Fragment fragment = (android.app.Fragment) fragmentClass.newInstance();
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction().add(R.id.ac, fragment).commit();
                } else {
                    Fragment fragment = (Fragment) fragmentClass.newInstance();
                    fragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().add(R.id.ac, fragment).commit();
                }
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + fragmentClass, e);
            }
        }
    }
}
