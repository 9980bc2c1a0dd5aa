/*
 * Wraps FrescoModule.providesSmallDiskCacheConfig, which builds the "small_image_cache" config, as
 * a Factory fed by a Context provider. get() resolves the Context at call time, builds a new
 * config, and throws NullPointerException with the shown message on null. The proxy method takes a
 * Context and leaves out that check.
 */
package com.velvara.core.component.module;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrescoModule_ProvidesSmallDiskCacheConfigFactory
    implements Factory<DiskCacheConfig> {
  /**
   * Holding a provider instead of a Context puts off the lookup until get() is called.
   */
  private final Provider<Context> contextProvider;

  public FrescoModule_ProvidesSmallDiskCacheConfigFactory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public DiskCacheConfig get() {  
    return Preconditions.checkNotNull(
        FrescoModule.providesSmallDiskCacheConfig(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiskCacheConfig> create(Provider<Context> contextProvider) {  
    return new FrescoModule_ProvidesSmallDiskCacheConfigFactory(contextProvider);
  }

  /** Proxies {@link FrescoModule#providesSmallDiskCacheConfig(Context)}. */
  public static DiskCacheConfig proxyProvidesSmallDiskCacheConfig(Context context) {  
    return FrescoModule.providesSmallDiskCacheConfig(context);
  }
}
