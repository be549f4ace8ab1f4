/*
 * Captures an ActivityContextView and, each time provideContext is called, builds a new
 * UpdateInfoPresenter from an injected Context and UpdateApi plus that view.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.presenter.UpdateInfoPresenter;
import com.norvitix.emore.ui.view.ActivityContextView;

public class ContextModule {

    private ActivityContextView contextView;

    public ContextModule(ActivityContextView view) {
        contextView = view;
    }

    UpdateInfoPresenter provideContext(Context context,
                                       UpdateApi data) {
        return new UpdateInfoPresenter(context, data, contextView);
    }
}
