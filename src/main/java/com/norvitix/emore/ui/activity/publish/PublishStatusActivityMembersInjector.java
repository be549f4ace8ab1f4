/*
 * Hands a PublishStatusActivity and the provider of its PublishPresenter2 to the shared
 * base-activity injector; the constructor and createMembersInjector build the same injector.
 */
package com.norvitix.emore.ui.activity.publish;

import com.norvitix.emore.presenter.PublishPresenter2;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a PublishStatusActivity from its provider.
 */
public final class PublishStatusActivityMembersInjector implements MembersInjector<PublishStatusActivity> {
    private final Provider<PublishPresenter2> presenterProvider;

    public PublishStatusActivityMembersInjector(Provider<PublishPresenter2> presenterProvider) {
        // The check runs only when assertions are enabled; otherwise a null provider is stored as
        // given.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PublishStatusActivity> createMembersInjector(Provider<PublishPresenter2> presenterProvider) {
        return new PublishStatusActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PublishStatusActivity instance) {
        // A null activity fails here with a NullPointerException before the provider is passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
