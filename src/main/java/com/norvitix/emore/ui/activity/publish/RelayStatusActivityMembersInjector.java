/*
 * Hands a RelayStatusActivity and the provider of its RepostPublisher to the shared base-activity
 * injector; the constructor and createMembersInjector build the same injector.
 */
package com.norvitix.emore.ui.activity.publish;

import com.norvitix.emore.presenter.RepostPublisher;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a RelayStatusActivity from its provider.
 */
public final class RelayStatusActivityMembersInjector implements MembersInjector<RelayStatusActivity> {
    private final Provider<RepostPublisher> presenterProvider;

    public RelayStatusActivityMembersInjector(Provider<RepostPublisher> presenterProvider) {
        // The check runs only when assertions are enabled; otherwise a null provider is stored as
        // given.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RelayStatusActivity> createMembersInjector(Provider<RepostPublisher> presenterProvider) {
        return new RelayStatusActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RelayStatusActivity instance) {
        // A null activity fails here with a NullPointerException before the provider is passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
