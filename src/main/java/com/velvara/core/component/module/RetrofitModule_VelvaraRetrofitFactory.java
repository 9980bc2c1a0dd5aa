/*
 * Provides the partly configured Retrofit.Builder as a Dagger Factory. get() pulls a client, a
 * converter factory and a call adapter factory from three providers. It passes them through
 * proxyVelvaraRetrofit to RetrofitModule.velvaraRetrofit, which wires them into a new builder. The
 * builder comes back without a base URL, which the caller must still supply.
 */
package com.velvara.core.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_VelvaraRetrofitFactory implements Factory<Retrofit.Builder> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterProvider;

  private final Provider<CallAdapter.Factory> callAdapterProvider;

  public RetrofitModule_VelvaraRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterProvider,
      Provider<CallAdapter.Factory> callAdapterProvider) {
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.callAdapterProvider = callAdapterProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The providers are read in argument order: client, converter, then call adapter. Each call
    // yields a new builder, so settings a caller adds to one builder do not carry over to the
    // next.
    return Preconditions.checkNotNull(
        proxyVelvaraRetrofit(
            clientProvider.get(), converterProvider.get(), callAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterProvider,
      Provider<CallAdapter.Factory> callAdapterProvider) {
    return new RetrofitModule_VelvaraRetrofitFactory(
        clientProvider, converterProvider, callAdapterProvider);
  }

  /**
   * Calls the module method directly, for code that already holds the three dependencies.
   */
  public static Retrofit.Builder proxyVelvaraRetrofit(
      OkHttpClient client, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory) {
    return RetrofitModule.velvaraRetrofit(client, converterFactory, callAdapterFactory);
  }
}
