/*
 * Hands a ReplyCommentActivity and the provider of its PublishCommentPresenter to the shared
 * base-activity injector; the constructor and createMembersInjector build the same injector.
 */
package com.norvitix.emore.ui.activity.publish;

import com.norvitix.emore.presenter.PublishCommentPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of a ReplyCommentActivity from its provider.
 */
public final class ReplyCommentActivityMembersInjector implements MembersInjector<ReplyCommentActivity> {
    private final Provider<PublishCommentPresenter> presenterProvider;

    public ReplyCommentActivityMembersInjector(Provider<PublishCommentPresenter> presenterProvider) {
        // The check runs only when assertions are enabled; otherwise a null provider is stored as
        // given.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ReplyCommentActivity> createMembersInjector(Provider<PublishCommentPresenter> presenterProvider) {
        return new ReplyCommentActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ReplyCommentActivity instance) {
        // A null activity fails here with a NullPointerException before the provider is passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
