/*
 * Supplies the Retrofit RestAdapter.LogLevel for injection. get() returns whatever the module's
 * providesLogLevel gives, after a null check that throws a NullPointerException with the shown
 * message. create wraps a module in a new factory. proxyProvidesLogLevel calls the module directly
 * with no check.
 */
package com.velvara.velvara.modules.retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.RestAdapter;

public final class RetrofitModule_ProvidesLogLevelFactory implements Factory<RestAdapter.LogLevel> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesLogLevelFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override public RestAdapter.LogLevel get() {  
    return Preconditions.checkNotNull(
        module.providesLogLevel(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestAdapter.LogLevel> create(RetrofitModule module) {  
    return new RetrofitModule_ProvidesLogLevelFactory(module);
  }

  /** Proxies {@link RetrofitModule#providesLogLevel()}. */
  public static RestAdapter.LogLevel proxyProvidesLogLevel(RetrofitModule instance) {  
    return instance.providesLogLevel();
  }
}
