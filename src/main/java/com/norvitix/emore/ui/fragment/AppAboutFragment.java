/*
 * Builds the about screen in code: a vertical column, centred horizontally, with a line joining a
 * string resource and the installed package's versionName, and a button that asks the injected
 * UpdateInfoPresenter to check for an update. setupComponent, which the base class calls right
 * after this view is returned, sets the presenter before any tap can arrive, and releaseResources
 * stops it when the view is destroyed.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DaggerAboutInjectorComponent;
import com.norvitix.emore.di.provider.ContextModule;
import com.norvitix.emore.presenter.UpdateInfoPresenter;
import com.norvitix.emore.ui.view.ActivityContextView;
import com.norvitix.lib.util.AndroidUtil;

/**
 * About the app: its name and version, and the update check, which offers a newer version or
 * says that this one is the latest.
 */
public class AppAboutFragment extends BaseFragment<UpdateInfoPresenter> implements ActivityContextView {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView version = new TextView(getActivity());
        // The label is the string resource, one space, then the versionName read from the package
        // info when the view is built.
        version.setText(getString(R.string.a8) + " " + AndroidUtil.getPackageInfo(getActivity()).versionName);
        layout.addView(version);
        Button check = new Button(getActivity());
        check.setText("检查更新");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkUpdate();
            }
        });
        layout.addView(check);
        return layout;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The component gets this fragment as context through ContextModule and the app-wide
        // component for shared dependencies; inject sets presenter, which the click handler and
        // releaseResources read.
        DaggerAboutInjectorComponent.builder()
                .contextModule(new ContextModule(this))
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    protected void releaseResources() {
        presenter.stop();
    }
}
