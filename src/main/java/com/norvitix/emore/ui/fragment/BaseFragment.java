package com.norvitix.emore.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.ui.view.BaseView;
import com.norvitix.lib.toast.ToastUtils;

/**
 * Base of the app's fragments. Once the view exists, setupComponent injects the presenter and
 * setupView sets the view up; loadData runs the first time the fragment is resumed while visible
 * to the user, so pages of a pager load only when they are first shown.
 */
public class BaseFragment<P> extends Fragment implements BaseView {

    protected P presenter;
    private boolean viewCreated;
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupComponent(((EMApplication) getActivity().getApplication()).getAppComponent());
        setupView(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * Injects the presenter; called before setupView.
     */
    protected void setupComponent(AppComponent appComponent) {
    }

    protected void setupView(View view, Bundle savedInstanceState) {
    }

    /**
     * Loads the fragment's data the first time it is shown.
     */
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            onUserVisibleChanged(isVisibleToUser);
        }
        if (isResumed()) {
            loadDataOnce();
        }
    }

    private void loadDataOnce() {
        if (viewCreated && !dataLoaded && getUserVisibleHint()) {
            dataLoaded = true;
            loadData();
        }
    }

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        viewCreated = false;
        dataLoaded = false;
        super.onDestroyView();
    }

    /**
     * Frees what the view holds; called when the view is destroyed.
     */
    protected void releaseResources() {
    }

    /**
     * The options menu resource, or 0 for none. The menu shows once setHasOptionsMenu(true) is set.
     */
    protected int getMenuRes() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuRes() > 0) {
            inflater.inflate(getMenuRes(), menu);
        }
        setupMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds or changes items of the options menu.
     */
    protected void setupMenu(Menu menu) {
    }

    private BaseView hostView() {
        Activity activity = getActivity();
        return activity instanceof BaseView ? (BaseView) activity : null;
    }

    @Override
    public void showError(String message) {
        if (getActivity() != null && isAdded()) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void showErrorRes(int msg) {
        if (isAdded()) {
            showError(getString(msg));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (hostView() != null) {
            hostView().setLoading(loading);
        }
    }

    @Override
    public void setLoadingState(boolean loading, int type) {
        if (hostView() != null) {
            hostView().setLoadingState(loading, type);
        }
    }

    @Override
    public void hideLoading() {
        if (hostView() != null) {
            hostView().hideLoading();
        }
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void finishLoading() {
        if (hostView() != null) {
            hostView().finishLoading();
        }
    }
}
