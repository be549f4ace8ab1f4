/*
 * Holds one refreshable list view given at construction and pairs it with an injected context and
 * address API to build an AddressPresenter; every presenter this module builds shares that same
 * view.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AddressApi;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.presenter.AddressPresenter;
import com.norvitix.emore.ui.view.RefreshableView;

public class AddressPresenterModule {

    private RefreshableView<AddressResponse.Pois> poisView;

    public AddressPresenterModule(RefreshableView<AddressResponse.Pois> poisView) {
        this.poisView = poisView;
    }

    AddressPresenter providePresenter(Context context , AddressApi addressApi) {
        return new AddressPresenter(context, addressApi, poisView);
    }

}
