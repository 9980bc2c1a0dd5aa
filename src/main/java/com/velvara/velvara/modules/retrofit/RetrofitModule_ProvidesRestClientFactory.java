/*
 * Supplies the RestClient interface for the main server. get() resolves the Ok3Client, the Gson
 * converter and the log level from three providers, in that order. It passes them to the module's
 * providesRestClient and throws a NullPointerException with the shown message on a null result.
 * create builds the factory from a module and the three providers. proxyProvidesRestClient calls
 * the module with given arguments and skips the check.
 */
package com.velvara.velvara.modules.retrofit;

import com.jakewharton.retrofit.Ok3Client;
import com.velvara.velvara.util.RestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class RetrofitModule_ProvidesRestClientFactory implements Factory<RestClient> {
  private final RetrofitModule module;
  private final Provider<Ok3Client> okClientProvider;
  private final Provider<GsonConverter> gsonConverterProvider;
  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public RetrofitModule_ProvidesRestClientFactory(
      RetrofitModule module,
      Provider<Ok3Client> okClientProvider,
      Provider<GsonConverter> gsonConverterProvider,
      Provider<RestAdapter.LogLevel> logLevelProvider) {  
    this.module = module;
    this.okClientProvider = okClientProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.logLevelProvider = logLevelProvider;
  }

  /**
   * Every call runs the module's RestAdapter.Builder again. This produces a new adapter with its
   * own cached thread pool and an endpoint re-read from the velvara.server property, so sharing
   * one instance needs caching outside this factory.
   */
  @Override public RestClient get() {  
    return Preconditions.checkNotNull(
        module.providesRestClient(
            okClientProvider.get(), gsonConverterProvider.get(), logLevelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestClient> create(
      RetrofitModule module,
      Provider<Ok3Client> okClientProvider,
      Provider<GsonConverter> gsonConverterProvider,
      Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new RetrofitModule_ProvidesRestClientFactory(
        module, okClientProvider, gsonConverterProvider, logLevelProvider);
  }

  /** Proxies {@link RetrofitModule#providesRestClient(Ok3Client, GsonConverter, RestAdapter.LogLevel)}. */
  public static RestClient proxyProvidesRestClient(
      RetrofitModule instance, Ok3Client client, GsonConverter converter, RestAdapter.LogLevel logLevel) {  
    return instance.providesRestClient(client, converter, logLevel);
  }
}
