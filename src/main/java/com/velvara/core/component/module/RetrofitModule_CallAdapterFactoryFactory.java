/*
 * Wraps RetrofitModule.callAdapterFactory() for Dagger's graph as one shared stateless instance;
 * each get() calls the module method again and turns a null result into a NullPointerException.
 */
package com.velvara.core.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class RetrofitModule_CallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private static final RetrofitModule_CallAdapterFactoryFactory INSTANCE =
      new RetrofitModule_CallAdapterFactoryFactory();

  @Override
  public CallAdapter.Factory get() {
    return Preconditions.checkNotNull(
        RetrofitModule.callAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallAdapter.Factory> create() {
    return INSTANCE;
  }

  /** Proxies {@link RetrofitModule#callAdapterFactory()}. */
  public static CallAdapter.Factory proxyCallAdapterFactory() {
    // Calls the module method directly, without the null check that get() applies.
    return RetrofitModule.callAdapterFactory();
  }
}
