/*
 * Injects the comment screen's presenter. The provider is stored at construction, and
 * injectMembers hands it to the shared BaseMvpActivity_MembersInjector.injectPresenter for each
 * activity instance.
 */
package com.norvitix.emore.ui.activity.publish;

import com.norvitix.emore.presenter.CommentPublishPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a CommentStatusActivity from its provider.
 */
public final class CommentStatusActivity_MembersInjector implements MembersInjector<CommentStatusActivity> {
    private final Provider<CommentPublishPresenter> presenterProvider;

    public CommentStatusActivity_MembersInjector(Provider<CommentPublishPresenter> presenterProvider) {
        // assert runs only when assertions are enabled, so a null provider otherwise gets past
        // this line.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * A static factory that does the same as the constructor.
     */
    public static MembersInjector<CommentStatusActivity> create(Provider<CommentPublishPresenter> presenterProvider) {
        return new CommentStatusActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CommentStatusActivity instance) {
        // A null instance fails here with its own message, before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
