/*
 * Root contract shared by most view interfaces here: error display by text or resource, loading
 * state toggles and a Context for callers.
 */
package com.norvitix.emore.ui.view;

import android.content.Context;

public interface BaseView {

    void showError(String message);

    void setLoading(boolean loading);

    void setLoadingState(boolean loading, int type);

    void showErrorRes(int msg);

    void hideLoading();

    Context getContext2();

    void finishLoading();

}
