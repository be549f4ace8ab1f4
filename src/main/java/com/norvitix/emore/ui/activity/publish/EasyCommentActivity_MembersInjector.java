package com.norvitix.emore.ui.activity.publish;

import com.norvitix.emore.presenter.CommentPublishPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a EasyCommentActivity from its provider.
 */
public final class EasyCommentActivity_MembersInjector implements MembersInjector<EasyCommentActivity> {
    private final Provider<CommentPublishPresenter> presenterProvider;

    private EasyCommentActivity_MembersInjector(Provider<CommentPublishPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EasyCommentActivity> create(Provider<CommentPublishPresenter> presenterProvider) {
        return new EasyCommentActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EasyCommentActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
