package com.velvara.velvara.modules.retrofit;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Supplies the OkHttp disk cache, built from the Context in the graph.
 */
public final class RetrofitModule_ProvidesCacheFactory implements Factory<Cache> {
  private final RetrofitModule module;
  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvidesCacheFactory(
      RetrofitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Fetches the Context on each call. A null cache from the module throws NullPointerException
   * here.
   */
  @Override public Cache get() {
    return Preconditions.checkNotNull(
        module.providesCache(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      RetrofitModule module,
      Provider<Context> contextProvider) {
    return new RetrofitModule_ProvidesCacheFactory(module, contextProvider);
  }
}
