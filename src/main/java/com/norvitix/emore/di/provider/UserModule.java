/*
 * Builds a new CommentListPresenter2 from a caller-supplied CommentApi and the CommentView stored
 * at construction. Callers see it only as an AddressContract.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.presenter.CommentListPresenter2;
import com.norvitix.emore.ui.view.CommentView;

public class UserModule {

    private CommentView adapter;

    public UserModule(CommentView adapter) {
        this.adapter = adapter;
    }

    AddressContract newUserPresenter(CommentApi dataSource) {
        return new CommentListPresenter2(dataSource, this.adapter);
    }

}
