/*
 * Wraps FrescoModule.providesMemoryCacheParams as a Factory with no inputs. get() builds new
 * params on each call and throws NullPointerException on a null result, while the proxy skips that
 * check.
 */
package com.velvara.core.component.module;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrescoModule_ProvidesMemoryCacheParamsFactory
    implements Factory<MemoryCacheParams> {
  /**
   * Stateless, so every create call returns this one shared instance.
   */
  private static final FrescoModule_ProvidesMemoryCacheParamsFactory INSTANCE =
      new FrescoModule_ProvidesMemoryCacheParamsFactory();

  @Override
  public MemoryCacheParams get() {  
    return Preconditions.checkNotNull(
        FrescoModule.providesMemoryCacheParams(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemoryCacheParams> create() {  
    return INSTANCE;
  }

  /** Proxies {@link FrescoModule#providesMemoryCacheParams()}. */
  public static MemoryCacheParams proxyProvidesMemoryCacheParams() {  
    return FrescoModule.providesMemoryCacheParams();
  }
}
