package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.presenter.BasePresenter;

/**
 * A fragment whose presenter follows its view: started once injected, stopped when the view goes.
 */
public class BaseMvpFragment<P extends BasePresenter> extends BaseFragment<P> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.stop();
        }
    }
}
