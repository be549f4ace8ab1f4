/*
 * Keeps the tip view for the user info editor and builds an EditUserInfoPresenter from the
 * context, user API and user data source that its factory passes in.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.impl.EditUserInfoPresenter;
import com.norvitix.emore.ui.view.TipView;

public class EditUserInfoModule {

    private final TipView view;

    public EditUserInfoModule(TipView view) {
        this.view = view;
    }

    EditUserInfoPresenter providePresenter(Context context, UserApi userApi, UserDataSource userDataSource) {
        return new EditUserInfoPresenter(context, userApi, userDataSource, view);
    }
}
