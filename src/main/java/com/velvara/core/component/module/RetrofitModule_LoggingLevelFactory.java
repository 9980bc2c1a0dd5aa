/*
 * Supplies the logging level as a Dagger Factory. The level needs no inputs, so create() hands out
 * one shared, stateless instance.
 */
package com.velvara.core.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_LoggingLevelFactory implements Factory<HttpLoggingInterceptor.Level> {
  /**
   * The factory holds no state, so this single instance serves every caller.
   */
  private static final RetrofitModule_LoggingLevelFactory INSTANCE = new RetrofitModule_LoggingLevelFactory();

  @Override
  public HttpLoggingInterceptor.Level get() {
    // With the module as shown, this yields NONE on every call.
    return Preconditions.checkNotNull(
        proxyLoggingLevel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor.Level> create() {
    return INSTANCE;
  }

  public static HttpLoggingInterceptor.Level proxyLoggingLevel() {
    return RetrofitModule.loggingLevel();
  }
}
