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

    private ReplyCommentActivityMembersInjector(Provider<PublishCommentPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ReplyCommentActivity> createMembersInjector(Provider<PublishCommentPresenter> presenterProvider) {
        return new ReplyCommentActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ReplyCommentActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
