/*
 * Supplies the main disk cache config, the one named "diskCacheConfig". get resolves a Context,
 * calls providesDiskCacheConfig and throws a NullPointerException if the result is null. The
 * static proxy calls the same module method directly with a Context supplied by the caller,
 * skipping both the provider and the null check.
 */
package com.velvara.velvara.modules.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrescoModule_ProvidesDiskCacheConfigFactory implements Factory<DiskCacheConfig> {
  private final FrescoModule module;

  private final Provider<Context> contextProvider;

  public FrescoModule_ProvidesDiskCacheConfigFactory(
      FrescoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DiskCacheConfig get() {
    // No caching happens here, so each get builds a fresh config. The module's @Singleton marking
    // takes effect only if a scoping wrapper sits around this factory.
    return Preconditions.checkNotNull(
        module.providesDiskCacheConfig(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiskCacheConfig> create(
      FrescoModule module, Provider<Context> contextProvider) {
    return new FrescoModule_ProvidesDiskCacheConfigFactory(module, contextProvider);
  }

  /** Proxies {@link FrescoModule#providesDiskCacheConfig(Context)}. */
  public static DiskCacheConfig proxyProvidesDiskCacheConfig(
      FrescoModule instance, Context context) {
    // Whatever providesDiskCacheConfig returns, including null, goes straight back to the caller.
    return instance.providesDiskCacheConfig(context);
  }
}
