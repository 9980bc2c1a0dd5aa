/*
 * Supplies the small-image disk cache config, the one named "smallImageDiskCacheConfig". get
 * resolves a Context from its provider, calls providesSmallDiskCacheConfig and rejects a null
 * result with a NullPointerException. The static proxy calls the same module method with a Context
 * supplied by the caller and skips that check.
 */
package com.velvara.velvara.modules.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrescoModule_ProvidesSmallDiskCacheConfigFactory
    implements Factory<DiskCacheConfig> {
  private final FrescoModule module;

  private final Provider<Context> contextProvider;

  public FrescoModule_ProvidesSmallDiskCacheConfigFactory(
      FrescoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DiskCacheConfig get() {
    // Each call builds a new config pointing at the small_image_cache directory. Sharing one
    // instance depends on any scoping applied around this factory.
    return Preconditions.checkNotNull(
        module.providesSmallDiskCacheConfig(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiskCacheConfig> create(
      FrescoModule module, Provider<Context> contextProvider) {
    return new FrescoModule_ProvidesSmallDiskCacheConfigFactory(module, contextProvider);
  }

  /** Proxies {@link FrescoModule#providesSmallDiskCacheConfig(Context)}. */
  public static DiskCacheConfig proxyProvidesSmallDiskCacheConfig(
      FrescoModule instance, Context context) {
    // Whatever the module method returns, including null, is passed straight back to the caller.
    return instance.providesSmallDiskCacheConfig(context);
  }
}
