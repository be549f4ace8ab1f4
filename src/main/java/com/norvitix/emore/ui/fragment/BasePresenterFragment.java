package com.norvitix.emore.ui.fragment;

import android.view.View;
import android.os.Bundle;

import com.norvitix.emore.presenter.BasePresenter;

/**
 * A fragment whose presenter is injected with the view in place and started before setupView, so
 * setupView can already ask it for data; it is stopped when the view's resources are released.
 */
public class BasePresenterFragment<P extends BasePresenter> extends BaseFragment<P> {

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void releaseResources() {
        if (presenter != null) {
            presenter.stop();
        }
    }
}
