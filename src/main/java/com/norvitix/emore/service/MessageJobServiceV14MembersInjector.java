/*
 * Dagger members injector that fills the controller field of MessageJobServiceV14 with an
 * UnReadMessageJobPresenter. The factory or constructor stores the provider, and each
 * injectMembers call then asks the provider for a presenter and assigns it to the given instance.
 */
package com.norvitix.emore.service;

import com.norvitix.emore.presenter.UnReadMessageJobPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageJobServiceV14MembersInjector implements MembersInjector<MessageJobServiceV14> {
  private final Provider<UnReadMessageJobPresenter> presenterProvider;

  public MessageJobServiceV14MembersInjector(Provider<UnReadMessageJobPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageJobServiceV14> create(
      Provider<UnReadMessageJobPresenter> presenterProvider) {
    return new MessageJobServiceV14MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageJobServiceV14 instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider lookup happens on every injection, so whether instances share one presenter
    // depends on the provider's scope.
    instance.controller = presenterProvider.get();
  }
}
