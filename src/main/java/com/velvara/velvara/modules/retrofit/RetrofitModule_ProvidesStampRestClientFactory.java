/*
 * Supplies the StampRestClient interface. get() resolves the Ok3Client, the Gson converter and the
 * log level from three providers, in that order. It passes them to the module's
 * providesStampRestClient and throws a NullPointerException with the shown message if the module
 * returns null. create builds the factory from a module and the three providers.
 * proxyProvidesStampRestClient calls the module with given arguments and skips the check.
 */
package com.velvara.velvara.modules.retrofit;

import com.jakewharton.retrofit.Ok3Client;
import com.velvara.velvara.global.StampRestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class RetrofitModule_ProvidesStampRestClientFactory implements Factory<StampRestClient> {
  private final RetrofitModule module;
  private final Provider<Ok3Client> okClientProvider;
  private final Provider<GsonConverter> gsonConverterProvider;
  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public RetrofitModule_ProvidesStampRestClientFactory(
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
   * Each call rebuilds the adapter, re-reading the velvara.stamps property for the endpoint and
   * creating a new cached thread pool. A single shared StampRestClient therefore depends on
   * caching outside this factory.
   */
  @Override public StampRestClient get() {  
    return Preconditions.checkNotNull(
        module.providesStampRestClient(
            okClientProvider.get(), gsonConverterProvider.get(), logLevelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StampRestClient> create(
      RetrofitModule module,
      Provider<Ok3Client> okClientProvider,
      Provider<GsonConverter> gsonConverterProvider,
      Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new RetrofitModule_ProvidesStampRestClientFactory(
        module, okClientProvider, gsonConverterProvider, logLevelProvider);
  }

  /** Proxies {@link RetrofitModule#providesStampRestClient(Ok3Client, GsonConverter, RestAdapter.LogLevel)}. */
  public static StampRestClient proxyProvidesStampRestClient(
      RetrofitModule instance, Ok3Client client, GsonConverter converter, RestAdapter.LogLevel logLevel) {  
    return instance.providesStampRestClient(client, converter, logLevel);
  }
}
