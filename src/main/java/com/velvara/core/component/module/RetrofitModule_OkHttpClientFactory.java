/*
 * Builds the OkHttpClient as a Dagger Factory. get() reads a logging interceptor and a cookie jar
 * from two providers, in that order. It passes them through proxyOkHttpClient to
 * RetrofitModule.okHttpClient, which installs both on a new client, and rejects a null result.
 */
package com.velvara.core.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CookieJar> cookieJarProvider;

  public RetrofitModule_OkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CookieJar> cookieJarProvider) {

    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a separate client from freshly fetched values, and nothing is cached in
    // this class.
    return Preconditions.checkNotNull(
        proxyOkHttpClient(loggingInterceptorProvider.get(), cookieJarProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CookieJar> cookieJarProvider) {
    return new RetrofitModule_OkHttpClientFactory(loggingInterceptorProvider, cookieJarProvider);
  }

  /**
   * Calls the module method directly with values the caller already holds.
   */
  public static OkHttpClient proxyOkHttpClient(HttpLoggingInterceptor logging, CookieJar jar) {
    return RetrofitModule.okHttpClient(logging, jar);
  }
}
