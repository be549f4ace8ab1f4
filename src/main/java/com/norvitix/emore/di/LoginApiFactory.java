package com.norvitix.emore.di;

import com.norvitix.emore.api.WeiboCnApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() call runs createLoginApi, so every call builds a new client and proxy.
 */
public final class LoginApiFactory implements Factory<WeiboCnApi>  {
  private final NetworkModule module;

  public LoginApiFactory(NetworkModule module) {
    // This check runs only with assertions enabled; otherwise a null module fails at the first get()
    // call.
    assert module != null;
    this.module = module;
  }

  @Override
  public WeiboCnApi get() {
    return provideLoginApi();
  }

  public static Factory<WeiboCnApi> create(NetworkModule module) {
    return new LoginApiFactory(module);
  }
  
  public WeiboCnApi provideLoginApi() {  
    return Preconditions.checkNotNull(module.createLoginApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
