/*
 * Provides the Retrofit converter factory as a Dagger Factory. get() takes a Gson from its
 * provider and passes it through proxyConverterFactory to RetrofitModule.converterFactory, failing
 * on a null result.
 */
package com.velvara.core.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RetrofitModule_ConverterFactoryFactory implements Factory<Converter.Factory> {
  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // A new converter factory is built on every call, and no instance is kept here.
    return Preconditions.checkNotNull(
        proxyConverterFactory(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(Provider<Gson> gsonProvider) {
    return new RetrofitModule_ConverterFactoryFactory(gsonProvider);
  }

  /**
   * Lets callers in this package reach the module's package-private method directly, without going
   * through a provider.
   */
  public static Converter.Factory proxyConverterFactory(Gson gson) {
    return RetrofitModule.converterFactory(gson);
  }
}
