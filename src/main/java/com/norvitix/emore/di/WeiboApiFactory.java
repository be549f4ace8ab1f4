package com.norvitix.emore.di;

import com.norvitix.emore.api.DirectMessageApi;

/**
 * Each b() call runs createWeiboApi, so every call builds a new client and service.
 */
public final class WeiboApiFactory implements a.a.b_2<DirectMessageApi>  {
  private final NetworkModule module;

  public WeiboApiFactory(NetworkModule module) {
    // This check runs only with assertions enabled; otherwise a null module fails at the first b()
    // call.
    assert module != null;
    this.module = module;
  }

  @Override
  public DirectMessageApi b() {
    return provideWeiboApi();
  }

  public static a.a.b_2<DirectMessageApi> create(NetworkModule module) {
    return new WeiboApiFactory(module);
  }
  
  public DirectMessageApi provideWeiboApi() {  
    return a.a.c_2.a(module.createWeiboApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
