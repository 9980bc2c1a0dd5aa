/*
 * Supplies the Ok3Client that adapts an OkHttpClient for Retrofit's RestAdapter. get() obtains the
 * OkHttpClient from its provider and passes it to the module's providesOkClient. It throws a
 * NullPointerException with the shown message if the result is null. create builds the factory
 * from a module and a provider. proxyProvidesOkClient takes a client directly and skips the check.
 */
package com.velvara.velvara.modules.retrofit;

import com.jakewharton.retrofit.Ok3Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvidesOkClientFactory implements Factory<Ok3Client> {
  private final RetrofitModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvidesOkClientFactory(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Each call builds a new wrapper around whatever client the provider returns.
   */
  @Override public Ok3Client get() {  
    return Preconditions.checkNotNull(
        module.providesOkClient(okHttpClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Ok3Client> create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {  
    return new RetrofitModule_ProvidesOkClientFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link RetrofitModule#providesOkClient(OkHttpClient)}. */
  public static Ok3Client proxyProvidesOkClient(
      RetrofitModule instance, OkHttpClient okHttpClient) {  
    return instance.providesOkClient(okHttpClient);
  }
}
