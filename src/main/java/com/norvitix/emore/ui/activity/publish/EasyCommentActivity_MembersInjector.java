/*
 * Injects the quick-comment screen's presenter. The provider is stored at construction, and
 * injectMembers hands it to BaseMvpActivity_MembersInjector.injectPresenter for each activity
 * instance.
 */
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

    public EasyCommentActivity_MembersInjector(Provider<CommentPublishPresenter> presenterProvider) {
        // assert is checked only when assertions are enabled, so a null provider can be stored.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * A static factory equal to calling the constructor.
     */
    public static MembersInjector<EasyCommentActivity> create(Provider<CommentPublishPresenter> presenterProvider) {
        return new EasyCommentActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EasyCommentActivity instance) {
        // A null instance is rejected before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
