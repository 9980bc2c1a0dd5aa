/*
 * Supplies the configured OkHttpClient for injection. get() resolves the disk cache, the
 * persistent cookie jar and the header interceptor from three providers, in that order. It hands
 * them to the module's providesOkHttpClient and throws a NullPointerException with the shown
 * message if the module returns null. create builds a factory from the module and the three
 * providers. proxyProvidesOkHttpClient accepts already-built parts and calls the module without
 * the null check.
 */
package com.velvara.velvara.modules.retrofit;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;
  private final Provider<Cache> cacheProvider;
  private final Provider<PersistentCookieJar> jarProvider;
  private final Provider<Interceptor> interceptorProvider;

  public RetrofitModule_ProvidesOkHttpClientFactory(
      RetrofitModule module,
      Provider<Cache> cacheProvider,
      Provider<PersistentCookieJar> jarProvider,
      Provider<Interceptor> interceptorProvider) {  
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.jarProvider = jarProvider;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * Arguments must stay in providesOkHttpClient's order: cache, cookie jar, interceptor. Each call
   * builds a new client with its own dispatcher, and cancelCallWithTag only sees calls on the
   * dispatcher of the client it is given.
   */
  @Override public OkHttpClient get() {  
    return Preconditions.checkNotNull(
        module.providesOkHttpClient(
            cacheProvider.get(), jarProvider.get(), interceptorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      RetrofitModule module,
      Provider<Cache> cacheProvider,
      Provider<PersistentCookieJar> jarProvider,
      Provider<Interceptor> interceptorProvider) {  
    return new RetrofitModule_ProvidesOkHttpClientFactory(
        module, cacheProvider, jarProvider, interceptorProvider);
  }

  /** Proxies {@link RetrofitModule#providesOkHttpClient(Cache, PersistentCookieJar, Interceptor)}. */
  public static OkHttpClient proxyProvidesOkHttpClient(
      RetrofitModule instance, Cache cache, PersistentCookieJar cookieJar, Interceptor interceptor) {  
    return instance.providesOkHttpClient(cache, cookieJar, interceptor);
  }
}
