package com.norvitix.emore.di;

import com.norvitix.emore.api.WeiboCnApi;

/**
 * Each b() call runs createLoginApi, so every call builds a new client and proxy.
 */
public final class LoginApiFactory implements a.a.b_2<WeiboCnApi>  {
  private final NetworkModule module;

  public LoginApiFactory(NetworkModule module) {
    // This check runs only with assertions enabled; otherwise a null module fails at the first b()
    // call.
    assert module != null;
    this.module = module;
  }

  @Override
  public WeiboCnApi b() {
    return provideLoginApi();
  }

  public static a.a.b_2<WeiboCnApi> create(NetworkModule module) {
    return new LoginApiFactory(module);
  }
  
  public WeiboCnApi provideLoginApi() {  
    return a.a.c_2.a(module.createLoginApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
