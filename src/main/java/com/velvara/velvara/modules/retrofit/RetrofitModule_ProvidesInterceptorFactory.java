/*
 * Supplies the header-adding Interceptor for injection. get() calls the module's
 * providesInterceptor and throws a NullPointerException with the shown message if it returns null.
 * create wraps a module in a new factory. proxyProvidesInterceptor calls the module directly
 * without the check.
 */
package com.velvara.velvara.modules.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class RetrofitModule_ProvidesInterceptorFactory implements Factory<Interceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesInterceptorFactory(RetrofitModule module) {  
    this.module = module;
  }

  @Override public Interceptor get() {  
    return Preconditions.checkNotNull(
        module.providesInterceptor(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(RetrofitModule module) {  
    return new RetrofitModule_ProvidesInterceptorFactory(module);
  }

  /** Proxies {@link RetrofitModule#providesInterceptor()}. */
  public static Interceptor proxyProvidesInterceptor(RetrofitModule instance) {  
    return instance.providesInterceptor();
  }
}
