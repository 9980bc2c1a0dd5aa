/*
 * Builds the HTTP logging interceptor as a Dagger Factory. get() reads a logging level from its
 * provider and passes it through proxyLoggingInterceptor to RetrofitModule.loggingInterceptor,
 * rejecting a null result.
 */
package com.velvara.core.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final Provider<HttpLoggingInterceptor.Level> levelProvider;

  public RetrofitModule_LoggingInterceptorFactory(Provider<HttpLoggingInterceptor.Level> levelProvider) {
    this.levelProvider = levelProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Each call reads the level first and then builds a new interceptor set to that level. A null
    // return throws NullPointerException.
    return Preconditions.checkNotNull(
        proxyLoggingInterceptor(levelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(Provider<HttpLoggingInterceptor.Level> levelProvider) {
    return new RetrofitModule_LoggingInterceptorFactory(levelProvider);
  }

  /**
   * Calls the module's package-private method directly, without a provider.
   */
  public static HttpLoggingInterceptor proxyLoggingInterceptor(HttpLoggingInterceptor.Level level) {
    return RetrofitModule.loggingInterceptor(level);
  }
}
