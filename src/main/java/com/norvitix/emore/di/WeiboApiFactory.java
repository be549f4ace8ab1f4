package com.norvitix.emore.di;

import com.norvitix.emore.api.DirectMessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() call runs createWeiboApi, so every call builds a new client and service.
 */
public final class WeiboApiFactory implements Factory<DirectMessageApi>  {
  private final NetworkModule module;

  public WeiboApiFactory(NetworkModule module) {
    // This check runs only with assertions enabled; otherwise a null module fails at the first get()
    // call.
    assert module != null;
    this.module = module;
  }

  @Override
  public DirectMessageApi get() {
    return provideWeiboApi();
  }

  public static Factory<DirectMessageApi> create(NetworkModule module) {
    return new WeiboApiFactory(module);
  }
  
  public DirectMessageApi provideWeiboApi() {  
    return Preconditions.checkNotNull(module.createWeiboApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
