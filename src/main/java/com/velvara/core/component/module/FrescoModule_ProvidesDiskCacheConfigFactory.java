/*
 * Wraps FrescoModule.providesDiskCacheConfig, the main "image_cache" config, as a Factory. The
 * Context comes from the injected provider only when get() runs. A null result makes get() throw
 * NullPointerException with the shown message, and the proxy takes a Context directly with no such
 * check.
 */
package com.velvara.core.component.module;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrescoModule_ProvidesDiskCacheConfigFactory
    implements Factory<DiskCacheConfig> {
  private final Provider<Context> contextProvider;

  public FrescoModule_ProvidesDiskCacheConfigFactory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public DiskCacheConfig get() {  
    return Preconditions.checkNotNull(
        FrescoModule.providesDiskCacheConfig(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call, since every instance holds its own provider.
   */
  public static Factory<DiskCacheConfig> create(Provider<Context> contextProvider) {  
    return new FrescoModule_ProvidesDiskCacheConfigFactory(contextProvider);
  }

  /** Proxies {@link FrescoModule#providesDiskCacheConfig(Context)}. */
  public static DiskCacheConfig proxyProvidesDiskCacheConfig(Context context) {  
    return FrescoModule.providesDiskCacheConfig(context);
  }
}
