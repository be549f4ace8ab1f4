/*
 * Builds a new AccountPresenter from a caller-supplied Context and the AccountListView stored at
 * construction. Unlike the other builder methods in this package, this one is public.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.presenter.AccountPresenter;
import com.norvitix.emore.ui.view.AccountListView;

public class ShareModule {

    private AccountListView adapter;

    public ShareModule(AccountListView adapter) {
        this.adapter = adapter;
    }

    public AccountPresenter newSharePresenter(Context context) {
        return new AccountPresenter(context, this.adapter);
    }

}
